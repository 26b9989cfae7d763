// Stand-in for Minecraft: an advancement, its display and criteria; all of the criteria must be met.
package net.minecraft.advancements;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public record Advancement(Optional<DisplayInfo> display, Map<String, Criterion<?>> criteria) {
    /** The advancement file, as a data run writes it. */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        JsonObject criteriaJson = new JsonObject();
        // Every criterion is cast to an inventory-change trigger, so a criterion with any other
        // trigger throws ClassCastException here, unlike Minecraft, whose advancement codec writes
        // criteria of any trigger.
        criteria.forEach((name, criterion) -> {
            // Inventory changes are the stand-in's one trigger.
            JsonArray items = new JsonArray();
            ((InventoryChangeTrigger.TriggerInstance) criterion.triggerInstance()).items().forEach(item -> items.add(item.toJson()));
            JsonObject criterionJson = new JsonObject(), conditions = new JsonObject();
            criterionJson.addProperty("trigger", "minecraft:inventory_changed");
            conditions.add("items", items);
            criterionJson.add("conditions", conditions);
            criteriaJson.add(name, criterionJson);
        });
        json.add("criteria", criteriaJson);
        display.ifPresent(display -> {
            JsonObject displayJson = new JsonObject(), icon = new JsonObject();
            icon.addProperty("id", BuiltInRegistries.ITEM.getKey(display.icon().getItem()).toString());
            icon.addProperty("count", display.icon().getCount());
            displayJson.add("icon", icon);
            displayJson.add("title", ((MutableComponent) display.title()).toJson());
            displayJson.add("description", ((MutableComponent) display.description()).toJson());
            displayJson.addProperty("frame", display.type().name().toLowerCase(Locale.ROOT));
            displayJson.addProperty("show_toast", display.showToast());
            displayJson.addProperty("announce_to_chat", display.announceChat());
            displayJson.addProperty("hidden", display.hidden());
            display.background().ifPresent(background -> displayJson.addProperty("background", background.toString()));
            json.add("display", displayJson);
        });
        json.add("requirements", new Gson().toJsonTree(criteria.keySet().stream().map(List::of).toList()));
        return json;
    }

    public static class Builder {
        private DisplayInfo display;
        private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();

        public static Builder recipeAdvancement() {
            return new Builder();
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
            return new AdvancementHolder(id, new Advancement(Optional.ofNullable(display), new LinkedHashMap<>(criteria)));
        }

        public AdvancementHolder save(Consumer<AdvancementHolder> output, ResourceLocation id, ExistingFileHelper existingFileHelper) {
            AdvancementHolder holder = build(id);
            output.accept(holder);
            return holder;
        }
    }
}
