/*
 * Declares the mod's creative-mode tab through a deferred register. The builder lambda runs only
 * when the registry is populated, and the display lambda runs whenever the tab's contents are
 * rebuilt, so the ModItems handles are read lazily. register must be given the mod event bus for
 * the tab to exist.
 */
package net.velreren.backpack_mod.init;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTab {



    // Create the deferred register for creative mode tabs
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TAB =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "backpack_mod");

    // Register your creative mode tab
    public static final Supplier<CreativeModeTab> BACKPACK_TAB = CREATIVE_MODE_TAB.register(
            "backpack_tab",  // This is the registry name
            () -> CreativeModeTab.builder()
                    .icon(() -> new ItemStack(ModItems.BACKPACK.get()))  // Set your icon
                    .withTabsBefore(ResourceLocation.fromNamespaceAndPath("backpack_mod", "backpack_tab_register"))
                    .title(Component.translatable("creativetab.backpack_mod.backpacks"))  // Set the title
                    .displayItems((itemDisplayParameters, output) -> {
                        // Add items to the creative mode tab
                        output.accept(ModItems.BACKPACK);
                        // The tab lists entries in the order they are accepted, so the tiered
                        // backpacks follow the base backpack in order of material.
                        output.accept(ModItems.COPPER_BACKPACK);
                        output.accept(ModItems.IRON_BACKPACK);
                        output.accept(ModItems.GOLD_BACKPACK);
                        output.accept(ModItems.DIAMOND_BACKPACK);
                        output.accept(ModItems.NETHERITE_BACKPACK);
                        // The upgrade base is listed before the upgrades that are crafted from it.
                        output.accept(ModItems.UPGRADE_BASE);
                        output.accept(ModItems.CRAFTING_UPGRADE);
                        output.accept(ModItems.FURNACE_UPGRADE);
                        output.accept(ModItems.BLAST_UPGRADE);
                        output.accept(ModItems.SMOKER_UPGRADE);
                        output.accept(ModItems.FEED_UPGRADE);
                    })
                    .build()
    );

    /**
     * Call once during mod construction with the mod event bus, before registry events fire;
     * attaching the same deferred register to a second bus throws.
     */
    public static void register(IEventBus eventBus) {

        CREATIVE_MODE_TAB.register(eventBus);
    }
}
