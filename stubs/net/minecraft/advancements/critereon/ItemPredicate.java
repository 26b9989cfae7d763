// Stand-in for Minecraft: which items a criterion looks for: some items, or a tag.
package net.minecraft.advancements.critereon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public record ItemPredicate(List<Item> items, TagKey<Item> tag) {
    /**
     * Only the item list or the tag is tested here. The game's predicate also checks the stack
     * count, data components and sub-predicates.
     */
    public boolean test(ItemStack stack) {
        return tag != null ? stack.is(tag) : items.contains(stack.getItem());
    }

    /** {"items": "#tag"}, {"items": id} for one item, or {"items": [ids]}, as in an advancement file. */
    public JsonObject toJson() {
        JsonArray ids = new JsonArray();
        items.forEach(item -> ids.add(BuiltInRegistries.ITEM.getKey(item).toString()));
        JsonObject json = new JsonObject();
        json.add("items", tag != null ? new JsonPrimitive("#" + tag.location()) : ids.size() == 1 ? ids.get(0) : ids);
        return json;
    }

    public static class Builder {
        private final List<Item> items = new ArrayList<>();
        private TagKey<Item> tag;

        public static Builder item() {
            return new Builder();
        }

        public Builder of(ItemLike... items) {
            Arrays.stream(items).map(ItemLike::asItem).forEach(this.items::add);
            return this;
        }

        public Builder of(TagKey<Item> tag) {
            this.tag = tag;
            return this;
        }

        public ItemPredicate build() {
            return new ItemPredicate(List.copyOf(items), tag);
        }
    }
}
