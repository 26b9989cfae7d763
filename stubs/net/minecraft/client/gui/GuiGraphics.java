// Stand-in for Minecraft: GUI drawing, recorded as a list of draw calls instead of pixels.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GuiGraphics {
    private static final Logger LOGGER = LoggerFactory.getLogger(GuiGraphics.class);
    private static final Set<ResourceLocation> WARNED = ConcurrentHashMap.newKeySet();
    private static final int LINE_HEIGHT = 9;

    /** One draw call; kind is blit, fill, gradient, outline, text, item or tooltip. x/y include the pose translation. */
    public record Draw(String kind, ResourceLocation texture, String text, int x, int y, int w, int h) {
    }

    public final List<Draw> draws = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack pose() {
        return pose;
    }

    /** Draws a region of a 256x256 texture. */
    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        blit(texture, x, y, u, v, width, height, 256, 256);
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        // The game logs a missing texture once and draws a placeholder in its place.
        String resource = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        if (GuiGraphics.class.getClassLoader().getResource(resource) == null && WARNED.add(texture)) {
            LOGGER.warn("Missing texture {}", texture);
        }
        record("blit", texture, null, x, y, width, height);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        // The game swaps reversed corners, but here an x2 below x1 gives a negative width. The
        // colour is ignored.
        record("fill", null, null, x1, y1, x2 - x1, y2 - y1);
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        record("gradient", null, null, x1, y1, x2 - x1, y2 - y1);
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
        record("outline", null, null, x, y, width, height);
    }

    public void drawString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x, y, color, true);
    }

    public void drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        String s = text.getString();
        // The colour and drop shadow are ignored; the width comes only from Font.width.
        record("text", null, s, x, y, font.width(s), LINE_HEIGHT);
    }

    public void renderTooltip(Font font, ItemStack stack, int mouseX, int mouseY) {
        renderTooltip(font, stack.getHoverName(), mouseX, mouseY);
    }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        String s = text.getString();
        record("tooltip", null, s, mouseX, mouseY, font.width(s), LINE_HEIGHT);
    }

    /** An empty stack draws nothing, as in the game. */
    public void renderItem(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) {
            record("item", null, stack.getHoverName().getString(), x, y, 16, 16);
        }
    }

    private void record(String kind, ResourceLocation texture, String text, int x, int y, int w, int h) {
        float[] t = pose.translation();
        draws.add(new Draw(kind, texture, text, x + (int) t[0], y + (int) t[1], w, h));
    }
}
