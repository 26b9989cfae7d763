// Stand-in for Minecraft: a world, with its side, registries and recipes.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;

public abstract class Level {
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    /**
     * Every world shares one fixed registry set here, where Minecraft's level has its own.
     */
    public RegistryAccess registryAccess() {
        return RegistryAccess.BUILTIN;
    }

    public abstract RecipeManager getRecipeManager();

    /** Nothing is heard in the stand-in. */
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
}
