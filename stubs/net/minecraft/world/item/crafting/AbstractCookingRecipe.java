// Stand-in for Minecraft: a one-input cooking recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's, this recipe keeps no group, category, experience or cooking time.
 */
public abstract class AbstractCookingRecipe implements Recipe<SingleRecipeInput> {
    private final RecipeType<?> type;
    private final Ingredient ingredient;
    private final ItemStack result;

    protected AbstractCookingRecipe(RecipeType<?> type, Ingredient ingredient, ItemStack result) {
        this.type = type;
        this.ingredient = ingredient;
        this.result = result;
    }

    @Override
    public boolean matches(SingleRecipeInput input, Level level) {
        return ingredient.test(input.item());
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return result;
    }

    @Override
    public RecipeType<?> getType() {
        return type;
    }
}
