// Stand-in for NeoForge: a data run asks the mods for their data providers.
package net.neoforged.neoforge.data.event;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class GatherDataEvent extends Event implements IModBusEvent {
    private final DataGenerator generator;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final ExistingFileHelper existingFileHelper;

    public GatherDataEvent(DataGenerator generator, CompletableFuture<HolderLookup.Provider> lookupProvider,
                           ExistingFileHelper existingFileHelper) {
        this.generator = generator;
        this.lookupProvider = lookupProvider;
        this.existingFileHelper = existingFileHelper;
    }

    public DataGenerator getGenerator() {
        return generator;
    }

    public CompletableFuture<HolderLookup.Provider> getLookupProvider() {
        return lookupProvider;
    }

    public ExistingFileHelper getExistingFileHelper() {
        return existingFileHelper;
    }

    /** The stand-in's data run makes all the data, the server's included. */
    public boolean includeServer() {
        // This is fixed to true here, whereas NeoForge reports whether the data run was asked to
        // generate server data.
        return true;
    }
}
