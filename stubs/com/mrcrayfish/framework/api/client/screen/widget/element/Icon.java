// Stand-in for Framework: a whole texture drawn as a button's icon.
package com.mrcrayfish.framework.api.client.screen.widget.element;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public record Icon(ResourceLocation texture, int width, int height) {
    public void draw(GuiGraphics graphics, int x, int y, float partialTick) {
        graphics.blit(texture, x, y, 0.0F, 0.0F, width, height, width, height);
    }
}
