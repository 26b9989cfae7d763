// Stand-in for Minecraft: what a data run outputs. The stand-in keeps the generated recipes and
// advancements in memory rather than writing JSON files, and refuses a second entry under one id.
package net.minecraft.data;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;

public class CachedOutput {
    public final Map<ResourceLocation, Recipe<?>> recipes = new LinkedHashMap<>();
    public final Map<ResourceLocation, AdvancementHolder> advancements = new LinkedHashMap<>();

    public void writeRecipe(ResourceLocation id, Recipe<?> recipe) {
        if (recipes.putIfAbsent(id, recipe) != null) throw new IllegalStateException("Duplicate recipe " + id);
    }

    public void writeAdvancement(AdvancementHolder advancement) {
        if (advancements.putIfAbsent(advancement.id(), advancement) != null) {
            throw new IllegalStateException("Duplicate advancement " + advancement.id());
        }
    }
}
