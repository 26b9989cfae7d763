// Stand-in for Minecraft: builds a shaped recipe from pattern rows and a key, trimming blank side
// rows and columns, plus its unlock advancement.
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
        save(output, ResourceLocation.parse(id));
    }

    private void save(RecipeOutput output, ResourceLocation id) {
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id);
        Advancement.Builder advancement = Advancement.Builder.recipeAdvancement();
        criteria.forEach(advancement::addCriterion);
        output.accept(id, build(id), advancement.build(id.withPrefix("recipes/" + category.name().toLowerCase() + "/")));
    }

    private ShapedRecipe build(ResourceLocation id) {
        int left = Integer.MAX_VALUE, right = -1, top = -1, bottom = -1;
        for (int y = 0; y < rows.size(); y++) {
            String row = rows.get(y);
            for (int x = 0; x < row.length(); x++) {
                if (row.charAt(x) != ' ') {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    bottom = y;
                    if (top < 0) top = y;
                }
            }
        }
        if (right < 0) throw new IllegalStateException("Empty pattern for recipe " + id);
        List<Ingredient> ingredients = new ArrayList<>();
        Set<Character> used = new HashSet<>();
        for (int y = top; y <= bottom; y++) {
            for (int x = left; x <= right; x++) {
                char symbol = rows.get(y).charAt(x);
                if (symbol != ' ' && !key.containsKey(symbol)) throw new IllegalStateException("Pattern in " + id + " uses undefined symbol '" + symbol + "'");
                used.add(symbol);
                ingredients.add(symbol == ' ' ? Ingredient.EMPTY : key.get(symbol));
            }
        }
        if (!used.containsAll(key.keySet())) throw new IllegalStateException("Ingredients are defined but not used in " + id);
        return new ShapedRecipe(right - left + 1, bottom - top + 1, ingredients, new ItemStack(result, count));
    }
}
