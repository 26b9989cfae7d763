/*
 * Registers the mod's recipe and advancement providers with the data generator when a data run
 * gathers its providers. Both share the pack output and the registry lookup future taken from the
 * event. Each provider is added only when the run includes server data.
 */
package net.velreren.backpack_mod.datagen;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.velreren.backpack_mod.BackpackMod;

/**
 * Hands the mod's data providers to a data run. Recipes and advancements are server data, so
 * both run with includeServer.
 */
@EventBusSubscriber(modid = BackpackMod.MOD_ID, bus = EventBusSubscriber.Bus.MOD)
public class DataGenerators {

    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput packOutput = generator.getPackOutput();
        CompletableFuture<HolderLookup.Provider> lookupProvider = event.getLookupProvider();

        generator.addProvider(event.includeServer(), new ModRecipeProvider(packOutput, lookupProvider));
        // Unlike the recipe provider, the advancement provider is also given the event's existing
        // file helper.
        generator.addProvider(event.includeServer(), new ModAdvancementProvider(packOutput, lookupProvider, event.getExistingFileHelper()));
    }
}
