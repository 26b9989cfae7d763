// Stand-in for Minecraft: a smoking recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public class SmokingRecipe extends AbstractCookingRecipe {
    public SmokingRecipe(Ingredient ingredient, ItemStack result) {
        super(RecipeType.SMOKING, ingredient, result);
    }
}
