// Stand-in for Minecraft: where a data run's providers write: each recipe and advancement as a JSON file
// under data/<namespace>/recipe/ or data/<namespace>/advancement/ of the output folder. A second file
// under one id is refused.
package net.minecraft.data;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.ShapedRecipe;

public class CachedOutput {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private final Path folder;
    private final Set<Path> written = new HashSet<>();

    public CachedOutput(Path folder) {
        this.folder = folder;
    }

    /** The stand-in's data run makes shaped recipes only: nothing calls the smithing builder. */
    public void writeRecipe(ResourceLocation id, Recipe<?> recipe) {
        write(id, "recipe", ((ShapedRecipe) recipe).toJson());
    }

    public void writeAdvancement(AdvancementHolder advancement) {
        write(advancement.id(), "advancement", advancement.value().toJson());
    }

    private void write(ResourceLocation id, String kind, JsonObject json) {
        Path file = folder.resolve("data/" + id.getNamespace() + "/" + kind + "/" + id.getPath() + ".json");
        if (!written.add(file)) throw new IllegalStateException("Duplicate " + kind + " " + id);
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(json) + "\n");
        } catch (IOException e) {
            throw new UncheckedIOException("Writing " + file + " failed", e);
        }
    }
}
