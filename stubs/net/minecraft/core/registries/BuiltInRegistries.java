// Stand-in for Minecraft: the built-in registries, in the order they are filled.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = new Registry<>(Registries.DATA_COMPONENT_TYPE);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    public static final Registry<MenuType<?>> MENU = new Registry<>(Registries.MENU);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);
    /**
     * A plain list here; in Minecraft REGISTRIES is itself a registry holding every built-in
     * registry.
     */
    public static final List<Registry<?>> REGISTRIES = List.of(DATA_COMPONENT_TYPE, ITEM, MENU, CREATIVE_MODE_TAB);
}
