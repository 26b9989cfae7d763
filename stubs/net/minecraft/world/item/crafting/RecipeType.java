// Stand-in for Minecraft: the kinds of recipe.
package net.minecraft.world.item.crafting;

/**
 * A plain record; Minecraft's RecipeType is a registered interface.
 */
public record RecipeType<T extends Recipe<?>>(String name) {
    public static final RecipeType<CraftingRecipe> CRAFTING = new RecipeType<>("crafting");
    public static final RecipeType<SmeltingRecipe> SMELTING = new RecipeType<>("smelting");
    public static final RecipeType<BlastingRecipe> BLASTING = new RecipeType<>("blasting");
    public static final RecipeType<SmokingRecipe> SMOKING = new RecipeType<>("smoking");
    public static final RecipeType<SmithingTransformRecipe> SMITHING = new RecipeType<>("smithing");
}
