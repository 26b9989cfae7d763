// Stand-in for Minecraft: what a recipe accepts in one place: some items, or the items of a tag.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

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
}
