/*
 * Defines the open-backpack key, bound to B by default under the backpack category, and registers
 * it when the key-mapping event fires. OPEN_BACKPACK stays null until register runs.
 */
package net.velreren.backpack_mod.key_binds;

import net.minecraft.client.KeyMapping;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

import org.lwjgl.glfw.GLFW;

public class BackpackKeyMappings {
    public static final String KEY_CATEGORY_BACKPACK = "key.category.backpack_mod.backpack";
    public static KeyMapping OPEN_BACKPACK;

    public static void register(RegisterKeyMappingsEvent event) {
        OPEN_BACKPACK = new KeyMapping(
                "key.backpack_mod.open_backpack",
                GLFW.GLFW_KEY_B,
                KEY_CATEGORY_BACKPACK
        );

        event.register(OPEN_BACKPACK);
    }
}
