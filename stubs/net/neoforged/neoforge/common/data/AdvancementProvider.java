// Stand-in for NeoForge: a data provider running advancement generators.
package net.neoforged.neoforge.common.data;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;

public class AdvancementProvider implements DataProvider {
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final ExistingFileHelper existingFileHelper;
    private final List<AdvancementGenerator> generators;

    public AdvancementProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries,
                               ExistingFileHelper existingFileHelper, List<AdvancementGenerator> generators) {
        this.registries = registries;
        this.existingFileHelper = existingFileHelper;
        this.generators = generators;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        // The PackOutput passed in is never kept, so files go out through
        // CachedOutput.writeAdvancement, and unlike NeoForge's provider no duplicate advancement
        // id is rejected.
        return registries.thenAccept(provider -> generators.forEach(
                generator -> generator.generate(provider, output::writeAdvancement, existingFileHelper)));
    }

    @Override
    public String getName() {
        return "Advancements";
    }

    public interface AdvancementGenerator {
        void generate(HolderLookup.Provider registries, Consumer<AdvancementHolder> saver, ExistingFileHelper existingFileHelper);
    }
}
