// Stand-in for Minecraft: a creative inventory tab and the items it lists.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component displayName;
    private final DisplayItemsGenerator displayItemsGenerator;
    private final List<ItemStack> displayItems = new ArrayList<>();

    private CreativeModeTab(Builder builder) {
        this.displayName = builder.displayName;
        this.displayItemsGenerator = builder.displayItemsGenerator;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Component getDisplayName() {
        return displayName;
    }

    /** Lists the items afresh, in the order the generator accepts them. */
    public void buildContents(ItemDisplayParameters parameters) {
        displayItems.clear();
        displayItemsGenerator.accept(parameters, new Output() {
            @Override
            public void accept(ItemStack stack) {
                // No check on count or repeats here, where Minecraft throws for a stack whose
                // count is not one or for the same stack added twice.
                displayItems.add(stack);
            }
        });
    }

    public List<ItemStack> getDisplayItems() {
        return displayItems;
    }

    /**
     * Minecraft's parameters also carry the enabled features and a registry lookup, while this
     * stub keeps only the permission flag.
     */
    public record ItemDisplayParameters(boolean hasPermissions) {
    }

    public interface Output {
        void accept(ItemStack stack);

        default void accept(ItemLike item) {
            accept(new ItemStack(item));
        }
    }

    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public static class Builder {
        private Component displayName = Component.empty();
        private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> {
        };

        public Builder title(Component displayName) {
            this.displayName = displayName;
            return this;
        }

        /** The stand-in has no tab screen to show the icon on. */
        public Builder icon(Supplier<ItemStack> iconGenerator) {
            return this;
        }

        /** Orders tabs; the stand-in has no tab screen to order. */
        public Builder withTabsBefore(ResourceLocation... tabs) {
            return this;
        }

        public Builder displayItems(DisplayItemsGenerator displayItemsGenerator) {
            this.displayItemsGenerator = displayItemsGenerator;
            return this;
        }

        public CreativeModeTab build() {
            return new CreativeModeTab(this);
        }
    }
}
