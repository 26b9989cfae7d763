// Stand-in for Minecraft: the hurt/white-flash overlay coordinates of entity rendering.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** No flash; the value only travels with the vertices here. */
    public static final int NO_OVERLAY = 0;
}
