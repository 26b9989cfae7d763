// Stand-in for NeoForge: a registry entry that exists once its registry has been filled.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<? extends Registry<R>> registryKey;
    private final ResourceLocation id;
    private T value;

    protected DeferredHolder(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        this.registryKey = registryKey;
        this.id = id;
    }

    void bind(T value) {
        this.value = value;
    }

    /** Fails before the registry event, as in the game. */
    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Trying to access unbound value: " + id + " of " + registryKey.location());
        return value;
    }

    public ResourceLocation getId() {
        return id;
    }
}
