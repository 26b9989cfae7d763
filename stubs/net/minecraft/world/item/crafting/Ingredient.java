// Stand-in for Minecraft: what a recipe accepts in one place: some items, or the items of a tag.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of(), null);
    private final List<Item> items;
    private final TagKey<Item> tag;

    private Ingredient(List<Item> items, TagKey<Item> tag) {
        this.items = items;
        this.tag = tag;
    }

    public static Ingredient of(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(ItemLike::asItem).toList(), null);
    }

    public static Ingredient of(TagKey<Item> tag) {
        return new Ingredient(List.of(), tag);
    }

    /** The empty ingredient takes only an empty place. */
    @Override
    public boolean test(ItemStack stack) {
        if (isEmpty()) return stack.isEmpty();
        return !stack.isEmpty() && (tag != null ? stack.is(tag) : items.contains(stack.getItem()));
    }

    public boolean isEmpty() {
        return items.isEmpty() && tag == null;
    }

    /** The tag, or null for a list of items. */
    public TagKey<Item> getTag() {
        return tag;
    }

    public List<Item> getItems() {
        return items;
    }

    /** {"item": id} or {"tag": id}, as in a recipe file. */
    public static Ingredient fromJson(JsonObject json) {
        if (json.has("tag")) return of(TagKey.create(Registries.ITEM, ResourceLocation.parse(json.get("tag").getAsString())));
        return of(item(json.get("item").getAsString()));
    }

    /** The recipe file's form; the recipes of the stand-in's data run take one item or a tag. */
    public JsonObject toJson() {
        if (tag == null && items.size() != 1) throw new IllegalStateException("No JSON form for " + items);
        JsonObject json = new JsonObject();
        if (tag != null) json.addProperty("tag", tag.location().toString());
        else json.addProperty("item", BuiltInRegistries.ITEM.getKey(items.get(0)).toString());
        return json;
    }

    /** The item of an id in a recipe file; an unknown id fails the recipe. */
    static Item item(String id) {
        return Objects.requireNonNull(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id)), "Unknown item " + id);
    }
}
