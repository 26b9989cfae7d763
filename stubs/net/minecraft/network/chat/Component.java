// Stand-in for Minecraft: a piece of chat text, resolved through the language files.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent translatable(String key) {
        return new MutableComponent(key, true);
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, false);
    }

    static MutableComponent empty() {
        return literal("");
    }

    /** The text as a player reads it, siblings included. */
    String getString();

    MutableComponent plainCopy();
}
