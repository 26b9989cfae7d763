// Stand-in for Minecraft: the text renderer, here only measuring text.
package net.minecraft.client.gui;

public class Font {
    /** Six pixels per character, about the game's default font. */
    public int width(String text) {
        return text.length() * 6;
    }
}
