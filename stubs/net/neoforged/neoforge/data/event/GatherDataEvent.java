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
    private final boolean includeServer;
    private final boolean includeClient;

    public GatherDataEvent(DataGenerator generator, CompletableFuture<HolderLookup.Provider> lookupProvider,
                           ExistingFileHelper existingFileHelper, boolean includeServer, boolean includeClient) {
        this.generator = generator;
        this.lookupProvider = lookupProvider;
        this.existingFileHelper = existingFileHelper;
        this.includeServer = includeServer;
        this.includeClient = includeClient;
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

    public boolean includeServer() {
        return includeServer;
    }

    public boolean includeClient() {
        return includeClient;
    }
}
