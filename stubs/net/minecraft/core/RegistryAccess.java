// Stand-in for Minecraft: the registries of a running world.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess BUILTIN = new RegistryAccess() {
    };
}
