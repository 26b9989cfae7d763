// Stand-in for Minecraft: a smithing recipe; its input is template, base and addition.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Assembling copies only the result; Minecraft's also keeps the base item's components.
 */
public record SmithingTransformRecipe(Ingredient template, Ingredient base, Ingredient addition, ItemStack result)
        implements Recipe<RecipeInput> {
    @Override
    public boolean matches(RecipeInput input, Level level) {
        return input.size() == 3 && template.test(input.getItem(0)) && base.test(input.getItem(1)) && addition.test(input.getItem(2));
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return result;
    }

    @Override
    public RecipeType<?> getType() {
        return RecipeType.SMITHING;
    }
}
