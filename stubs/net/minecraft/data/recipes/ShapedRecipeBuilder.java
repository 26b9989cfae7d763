// Stand-in for Minecraft: builds a shaped recipe from pattern rows and a key, plus its unlock advancement.
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.Criterion;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.ItemLike;

public class ShapedRecipeBuilder {
    private final RecipeCategory category;
    private final Item result;
    private final int count;
    private final List<String> rows = new ArrayList<>();
    private final Map<Character, Ingredient> key = new LinkedHashMap<>();
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();

    private ShapedRecipeBuilder(RecipeCategory category, ItemLike result, int count) {
        this.category = category;
        this.result = result.asItem();
        this.count = count;
    }

    public static ShapedRecipeBuilder shaped(RecipeCategory category, ItemLike result) {
        return new ShapedRecipeBuilder(category, result, 1);
    }

    public ShapedRecipeBuilder define(Character symbol, ItemLike item) {
        return define(symbol, Ingredient.of(item));
    }

    public ShapedRecipeBuilder define(Character symbol, TagKey<Item> tag) {
        return define(symbol, Ingredient.of(tag));
    }

    public ShapedRecipeBuilder define(Character symbol, Ingredient ingredient) {
        if (key.containsKey(symbol) || symbol == ' ') throw new IllegalArgumentException("Symbol '" + symbol + "' is already defined");
        key.put(symbol, ingredient);
        return this;
    }

    public ShapedRecipeBuilder pattern(String row) {
        if (!rows.isEmpty() && row.length() != rows.get(0).length()) throw new IllegalArgumentException("Pattern must be the same width on every line");
        rows.add(row);
        return this;
    }

    public ShapedRecipeBuilder unlockedBy(String name, Criterion<?> criterion) {
        criteria.put(name, criterion);
        return this;
    }

    /** The id is the result item's. */
    public void save(RecipeOutput output) {
        save(output, BuiltInRegistries.ITEM.getKey(result));
    }

    public void save(RecipeOutput output, String id) {
        // An id equal to the result's is accepted here; Minecraft throws and asks for save(output)
        // instead.
        save(output, ResourceLocation.parse(id));
    }

    private void save(RecipeOutput output, ResourceLocation id) {
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id);
        // The category names the recipe book category and the advancement's folder ("misc" for MISC).
        String folder = category.name().toLowerCase(Locale.ROOT);
        // Only the unlockedBy criteria go in; Minecraft adds has_the_recipe, the recipe as reward
        // and OR requirements.
        Advancement.Builder advancement = Advancement.Builder.recipeAdvancement();
        criteria.forEach(advancement::addCriterion);
        // The folder goes in as the book category, so COMBAT gives combat where Minecraft maps
        // TOOLS and COMBAT to equipment.
        output.accept(id, new ShapedRecipe(folder, key, rows, new ItemStack(result, count)),
                advancement.build(id.withPrefix("recipes/" + folder + "/")));
    }
}
