// Stand-in for Minecraft: which items a criterion looks for: some items, or a tag.
package net.minecraft.advancements.critereon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public record ItemPredicate(List<Item> items, TagKey<Item> tag) {
    public boolean test(ItemStack stack) {
        return tag != null ? stack.is(tag) : items.contains(stack.getItem());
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
