// Stand-in for Minecraft: a shaped crafting recipe: its key and pattern as its JSON file holds them, and
// the pattern trimmed of blank side rows and columns, which matches anywhere in the grid.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapedRecipe implements CraftingRecipe {
    private static final String TYPE = "minecraft:crafting_shaped";
    private final String category;
    private final Map<Character, Ingredient> key;
    private final List<String> pattern;
    private final ItemStack result;
    private final int width;
    private final int height;
    private final List<Ingredient> ingredients = new ArrayList<>();

    public ShapedRecipe(String category, Map<Character, Ingredient> key, List<String> pattern, ItemStack result) {
        this.category = category;
        this.key = key;
        this.pattern = pattern;
        this.result = result;
        // Rows of unequal length and patterns wider or taller than three pass unchecked here,
        // where Minecraft rejects both.
        int left = Integer.MAX_VALUE, right = -1, top = -1, bottom = -1;
        for (int y = 0; y < pattern.size(); y++) {
            String row = pattern.get(y);
            for (int x = 0; x < row.length(); x++) {
                if (row.charAt(x) != ' ') {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    bottom = y;
                    if (top < 0) top = y;
                }
            }
        }
        if (right < 0) throw new IllegalStateException("Empty pattern");
        Set<Character> used = new HashSet<>();
        for (int y = top; y <= bottom; y++) {
            for (int x = left; x <= right; x++) {
                char symbol = pattern.get(y).charAt(x);
                if (symbol != ' ' && !key.containsKey(symbol)) throw new IllegalStateException("Pattern uses undefined symbol '" + symbol + "'");
                used.add(symbol);
                ingredients.add(symbol == ' ' ? Ingredient.EMPTY : key.get(symbol));
            }
        }
        if (!used.containsAll(key.keySet())) throw new IllegalStateException("Ingredients are defined but not used");
        this.width = right - left + 1;
        this.height = bottom - top + 1;
    }

    /** Reads a recipe file of the type minecraft:crafting_shaped, the only crafting type the stand-in has. */
    public static ShapedRecipe fromJson(JsonObject json) {
        if (!json.get("type").getAsString().equals(TYPE)) throw new IllegalArgumentException("Not a shaped recipe: " + json);
        Map<Character, Ingredient> key = new LinkedHashMap<>();
        json.getAsJsonObject("key").asMap().forEach((symbol, ingredient) -> key.put(symbol.charAt(0),
                Ingredient.fromJson(ingredient.getAsJsonObject())));
        List<String> pattern = json.getAsJsonArray("pattern").asList().stream().map(JsonElement::getAsString).toList();
        JsonObject result = json.getAsJsonObject("result");
        // A result without a count fails here, while Minecraft's recipe codec reads a missing
        // count as 1.
        return new ShapedRecipe(json.get("category").getAsString(), key, pattern,
                new ItemStack(Ingredient.item(result.get("id").getAsString()), result.get("count").getAsInt()));
    }

    /** The recipe file, as a data run writes it. */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", TYPE);
        json.addProperty("category", category);
        JsonObject keyJson = new JsonObject();
        key.forEach((symbol, ingredient) -> keyJson.add(symbol.toString(), ingredient.toJson()));
        json.add("key", keyJson);
        JsonArray patternJson = new JsonArray();
        pattern.forEach(patternJson::add);
        json.add("pattern", patternJson);
        JsonObject resultJson = new JsonObject();
        resultJson.addProperty("id", BuiltInRegistries.ITEM.getKey(result.getItem()).toString());
        resultJson.addProperty("count", result.getCount());
        json.add("result", resultJson);
        return json;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public List<Ingredient> getIngredients() {
        return ingredients;
    }

    /**
     * Only the pattern as written is tried here; Minecraft also accepts the left-right mirror of a
     * pattern that is not symmetrical.
     */
    @Override
    public boolean matches(CraftingInput input, Level level) {
        if (input.width() != width || input.height() != height) return false;
        for (int i = 0; i < ingredients.size(); i++) {
            if (!ingredients.get(i).test(input.getItem(i))) return false;
        }
        return true;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return result;
    }
}
