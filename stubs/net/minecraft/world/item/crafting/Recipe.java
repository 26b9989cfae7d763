// Stand-in for Minecraft: a recipe over some input.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<T extends RecipeInput> {
    boolean matches(T input, Level level);

    ItemStack getResultItem(HolderLookup.Provider registries);

    RecipeType<?> getType();

    /** A fresh copy of the result. */
    default ItemStack assemble(T input, HolderLookup.Provider registries) {
        return getResultItem(registries).copy();
    }
}
