// Stand-in for Minecraft: an advancement, its display and criteria.
package net.minecraft.advancements;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public record Advancement(Optional<ResourceLocation> parent, Optional<DisplayInfo> display, Map<String, Criterion<?>> criteria) {
    public static class Builder {
        private ResourceLocation parent;
        private DisplayInfo display;
        private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();

        public static Builder recipeAdvancement() {
            return new Builder();
        }

        public Builder parent(ResourceLocation parent) {
            this.parent = parent;
            return this;
        }

        public Builder display(ItemLike icon, Component title, Component description, ResourceLocation background,
                               AdvancementType type, boolean showToast, boolean announceChat, boolean hidden) {
            this.display = new DisplayInfo(new ItemStack(icon), title, description, Optional.ofNullable(background),
                    type, showToast, announceChat, hidden);
            return this;
        }

        public Builder addCriterion(String name, Criterion<?> criterion) {
            if (criteria.putIfAbsent(name, criterion) != null) throw new IllegalArgumentException("Duplicate criterion " + name);
            return this;
        }

        public AdvancementHolder build(ResourceLocation id) {
            if (criteria.isEmpty()) throw new IllegalStateException("Advancement " + id + " has no criteria");
            return new AdvancementHolder(id, new Advancement(Optional.ofNullable(parent), Optional.ofNullable(display), Map.copyOf(criteria)));
        }

        public AdvancementHolder save(Consumer<AdvancementHolder> output, ResourceLocation id, ExistingFileHelper existingFileHelper) {
            AdvancementHolder holder = build(id);
            output.accept(holder);
            return holder;
        }
    }
}
