/*
 * Generates one advancement JSON at data-generation time: the NeoForge AdvancementProvider runs
 * each generator in its list, and BackpackGenerator builds a single task advancement granted when
 * a backpack is in the player's inventory. The backpack item is read from ModItems inside
 * generate, so the item registry must already be populated when the provider runs.
 */
package net.velreren.backpack_mod.datagen;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementType;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.AdvancementProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.velreren.backpack_mod.init.ModItems;

public class ModAdvancementProvider extends AdvancementProvider {

    public ModAdvancementProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, ExistingFileHelper existingFileHelper) {
        // Each generator in this list is called once per run with the same consumer; another
        // advancement needs either a new generator here or another save call inside generate.
        super(output, registries, existingFileHelper, List.of(
                new BackpackGenerator()
        ));
    }

    public static class BackpackGenerator implements AdvancementGenerator {

        /**
         * Saves under the id backpack_mod:backpack_mod/craft; its single criterion uses
         * InventoryChangeTrigger, which fires on any inventory change, so picking up or being
         * given a backpack earns it as well as crafting one.
         */
        @Override
        public void generate(HolderLookup.Provider provider, Consumer<AdvancementHolder> consumer, ExistingFileHelper existingFileHelper) {

            // No parent is set, so this is a root advancement whose background texture fills its
            // tab; the three booleans show a toast, announce it in chat and keep it visible before
            // it is earned.
            Advancement.Builder.recipeAdvancement()
                    .display(
                            ModItems.BACKPACK.get(),
                            Component.translatable("advancements.backpack_mod.craft_backpack"),
                            Component.translatable("advancements.backpack_mod.craft_backpack_desc"),
                            ResourceLocation.withDefaultNamespace("textures/block/netherite_block.png"),
                            AdvancementType.TASK,
                            true,
                            true,
                            false
                    )
                    .addCriterion("crafted_backpack", InventoryChangeTrigger.TriggerInstance.hasItems(
                            ItemPredicate.Builder.item()
                                    .of(ModItems.BACKPACK)
                                    .build()
                    ))
                    .save(consumer, ResourceLocation.fromNamespaceAndPath("backpack_mod", "backpack_mod/craft"), existingFileHelper);
        }
    }
}
