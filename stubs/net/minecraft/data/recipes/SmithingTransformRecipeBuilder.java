// Stand-in for Minecraft: builds a smithing transform recipe.
package net.minecraft.data.recipes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.Criterion;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.SmithingTransformRecipe;

public class SmithingTransformRecipeBuilder {
    private final SmithingTransformRecipe recipe;
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();

    private SmithingTransformRecipeBuilder(SmithingTransformRecipe recipe) {
        this.recipe = recipe;
    }

    /**
     * The category argument is dropped here, while Minecraft keeps it for the advancement folder
     * and throws on save when no criterion was added.
     */
    public static SmithingTransformRecipeBuilder smithing(Ingredient template, Ingredient base, Ingredient addition,
                                                          RecipeCategory category, Item result) {
        return new SmithingTransformRecipeBuilder(new SmithingTransformRecipe(template, base, addition, new ItemStack(result)));
    }

    public SmithingTransformRecipeBuilder unlocks(String name, Criterion<?> criterion) {
        criteria.put(name, criterion);
        return this;
    }

    public void save(RecipeOutput output, String id) {
        ResourceLocation location = ResourceLocation.parse(id);
        Advancement.Builder advancement = Advancement.Builder.recipeAdvancement();
        criteria.forEach(advancement::addCriterion);
        output.accept(location, recipe, advancement.build(location.withPrefix("recipes/")));
    }
}
