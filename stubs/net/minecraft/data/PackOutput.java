// Stand-in for Minecraft: where a data run writes.
package net.minecraft.data;

import java.nio.file.Path;

public record PackOutput(Path getOutputFolder) {
}
