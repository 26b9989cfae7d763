// Stand-in for Minecraft: a named key binding that counts its presses.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    private static final List<KeyMapping> REGISTERED = new ArrayList<>();

    private final String name;
    private final int key;
    private int clickCount;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.key = key;
    }

    /** The registered mappings; RegisterKeyMappingsEvent adds to this list. */
    public static List<KeyMapping> all() {
        return REGISTERED;
    }

    /** The host's key press: queues a click on every registered mapping bound to that GLFW key. */
    public static void click(int key) {
        for (KeyMapping mapping : REGISTERED) {
            if (mapping.key == key) {
                mapping.clickCount++;
            }
        }
    }

    /** True once for each queued click. */
    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public String getName() {
        return name;
    }
}
