// Stand-in for Minecraft: the Blaze3D render state; nothing is drawn, so it keeps none.
package com.mojang.blaze3d.systems;

import net.minecraft.resources.ResourceLocation;

public final class RenderSystem {
    public static void setShaderTexture(int unit, ResourceLocation texture) {
    }
}
