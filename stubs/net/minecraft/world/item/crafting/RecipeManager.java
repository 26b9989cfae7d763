// Stand-in for Minecraft: the loaded recipes, looked up by type and input.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private final List<RecipeHolder<?>> recipes = new ArrayList<>();

    /**
     * Recipes are added in code here; Minecraft's manager fills itself from data-pack recipe files
     * on reload.
     */
    public void add(ResourceLocation id, Recipe<?> recipe) {
        recipes.add(new RecipeHolder<>(id, recipe));
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        return recipes.stream().filter(holder -> holder.value().getType() == type).map(holder -> (RecipeHolder<T>) holder).toList();
    }

    /** The first recipe of the type that matches the input. */
    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        for (RecipeHolder<?> holder : recipes) {
            if (holder.value().getType() == type && ((T) holder.value()).matches(input, level)) {
                return Optional.of((RecipeHolder<T>) holder);
            }
        }
        return Optional.empty();
    }
}
