/*
 * Runs the game's data generator into a temporary folder and requires the result to match the
 * committed src/generated/resources tree exactly, both in file names and in text. It then reads
 * the crafted-backpack advancement it wrote to check the translated title and the criterion
 * conditions.
 */
package net.velreren.backpack_mod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.data.Main;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The data run writes the recipes and the advancement that the jar ships. */
class DataGenerationTest {
    private static final Path SHIPPED = Path.of("src/generated/resources");

    @Test
    void dataRunWritesWhatTheJarShips(@TempDir Path output) throws IOException {
        Main.main(new String[] {"--output", output.toString()});
        List<Path> files = files(SHIPPED);
        // Comparing the sorted relative path lists first means a missing or extra file fails
        // before any contents are compared.
        assertEquals(files, files(output));
        for (Path file : files) {
            assertEquals(Files.readString(SHIPPED.resolve(file)), Files.readString(output.resolve(file)), file.toString());
        }

        Path craft = output.resolve("data/backpack_mod/advancement/backpack_mod/craft.json");
        JsonObject advancement = JsonParser.parseString(Files.readString(craft)).getAsJsonObject();
        String title = advancement.getAsJsonObject("display").getAsJsonObject("title").get("translate").getAsString();
        // The title key is resolved through the loaded language, so this also checks the
        // translation text.
        assertEquals("Pack Your Bags", Component.translatable(title).getString());
        assertEquals("{\"items\":[{\"items\":\"backpack_mod:backpack\"}]}",
                advancement.getAsJsonObject("criteria").getAsJsonObject("crafted_backpack").get("conditions").toString());
    }

    private static List<Path> files(Path folder) throws IOException {
        try (Stream<Path> files = Files.walk(folder)) {
            // Keeps only regular files, as paths relative to the folder and sorted, so two trees
            // list in the same order; try-with-resources closes the walk.
            return files.filter(Files::isRegularFile).map(folder::relativize).sorted().toList();
        }
    }
}
