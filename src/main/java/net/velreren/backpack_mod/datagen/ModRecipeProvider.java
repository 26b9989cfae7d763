/*
 * Emits the mod's crafting recipes for the upgrade base, the backpack and the upgrades at
 * data-generation time. The RecipeProvider base calls buildRecipes with an output sink; each
 * builder chain lays out a 3x3 shaped grid, maps its pattern characters to ingredients, attaches
 * unlock criteria and writes the recipe. The upgrade base made by the first recipe is an
 * ingredient of every upgrade recipe after it. netheriteSmithing is a static helper that builds a
 * smithing-table recipe for any base item and result.
 */
package net.velreren.backpack_mod.datagen;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.recipes.SmithingTransformRecipeBuilder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.conditions.IConditionBuilder;
import net.velreren.backpack_mod.init.ModItems;

public class ModRecipeProvider extends RecipeProvider implements IConditionBuilder {

    public ModRecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries);
    }

    /**
     * Every save here omits an id, so each recipe id is taken from its result item; a second
     * recipe for the same result would collide and needs an explicit id.
     */
    @Override
    protected void buildRecipes(RecipeOutput recipeOutput) {
        // Four iron ingots on the edges and four leather in the corners ring an empty centre slot;
        // the recipe unlocks once either criterion is met, because recipe unlock criteria are
        // combined with OR.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModItems.UPGRADE_BASE.get())
                .pattern("#X#")
                .pattern("X X")
                .pattern("#X#")
                .define('X', Items.IRON_INGOT.asItem())
                .define('#', Items.LEATHER.asItem())
                .unlockedBy("has_iron", has(Items.IRON_INGOT))
                .unlockedBy("has_leather", has(Items.LEATHER))
                .save(recipeOutput);

        // The utility upgrades share one layout: a stone button on top, an upgrade base in the
        // centre and a workstation at the bottom; the outer columns are empty and get trimmed, so
        // this one-wide recipe can be placed in any column of the grid.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModItems.CRAFTING_UPGRADE.get())
                .pattern(" B ")
                .pattern(" # ")
                .pattern(" X ")
                .define('B', Items.STONE_BUTTON)
                .define('X', Items.CRAFTING_TABLE.asItem())
                .define('#', ModItems.UPGRADE_BASE.asItem())
                .unlockedBy("has_iron", has(Items.CRAFTING_TABLE))
                .unlockedBy("has_upgrade", has(ModItems.CRAFTING_UPGRADE))
                .save(recipeOutput);

        // Leather runs down both sides, string sits over a chest in the middle column, and
        // tripwire hooks flank an iron ingot in the bottom row.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModItems.BACKPACK.get())
                .pattern("LSL")
                .pattern("LCL")
                .pattern("DBD")
                .define('L', Items.LEATHER)
                .define('C', Items.CHEST)
                .define('S', Items.STRING.asItem())
                .define('D', Items.TRIPWIRE_HOOK)
                .define('B', Items.IRON_INGOT.asItem())
                .unlockedBy("has_iron", has(Items.IRON_INGOT))
                .unlockedBy("has_leather", has(Items.LEATHER))
                .save(recipeOutput);

        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModItems.FURNACE_UPGRADE.get())
                .pattern(" B ")
                .pattern(" # ")
                .pattern(" X ")
                .define('B', Items.STONE_BUTTON)
                .define('X', Items.FURNACE.asItem())
                .define('#', ModItems.UPGRADE_BASE.asItem())
                .unlockedBy("has_iron", has(Items.FURNACE))
                .unlockedBy("has_upgrade", has(ModItems.FURNACE_UPGRADE))
                .save(recipeOutput);

        // Same layout as the furnace upgrade, with a blast furnace in the bottom slot.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModItems.BLAST_UPGRADE.get())
                .pattern(" B ")
                .pattern(" # ")
                .pattern(" X ")
                .define('B', Items.STONE_BUTTON)
                .define('X', Items.BLAST_FURNACE.asItem())
                .define('#', ModItems.UPGRADE_BASE.asItem())
                .unlockedBy("has_iron", has(Items.FURNACE))
                .unlockedBy("has_upgrade", has(ModItems.FURNACE_UPGRADE))
                .save(recipeOutput);

        // Same layout again, with a smoker in the bottom slot.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModItems.SMOKER_UPGRADE.get())
                .pattern(" B ")
                .pattern(" # ")
                .pattern(" X ")
                .define('B', Items.STONE_BUTTON)
                .define('X', Items.SMOKER.asItem())
                .define('#', ModItems.UPGRADE_BASE.asItem())
                .unlockedBy("has_iron", has(Items.FURNACE))
                .unlockedBy("has_upgrade", has(ModItems.FURNACE_UPGRADE))
                .save(recipeOutput);

        // Each X slot matches any item in the common tools tag on its own, so the three tools need
        // not be the same; the button and the upgrade base sit above and below that row.
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModItems.TOOL_SWAP_UPGRADE.get())
                .pattern(" B ")
                .pattern("XXX")
                .pattern(" # ")
                .define('B', Items.STONE_BUTTON)
                .define('X', Tags.Items.TOOLS)
                .define('#', ModItems.UPGRADE_BASE.asItem())
                .unlockedBy("has_tools", has(Tags.Items.TOOLS))
                .unlockedBy("has_upgrade", has(ModItems.TOOL_SWAP_UPGRADE))
                .save(recipeOutput);
    }

    /**
     * Builds a smithing-table transform from the netherite upgrade template, the given base item
     * and a netherite ingot, producing resultItem; it unlocks once the player holds a netherite
     * ingot.
     */
    protected static void netheriteSmithing(RecipeOutput recipeOutput, Item ingredientItem, RecipeCategory category, Item resultItem) {
        // The _smithing suffix keeps this id apart from a crafting recipe for the same item, whose
        // id is the bare item name.
        SmithingTransformRecipeBuilder.smithing(Ingredient.of(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE), Ingredient.of(ingredientItem), Ingredient.of(Items.NETHERITE_INGOT), category, resultItem).unlocks("has_netherite_ingot", has(Items.NETHERITE_INGOT)).save(recipeOutput, getItemName(resultItem) + "_smithing");
    }
}
