// Stand-in for Minecraft: the data run. Loads the mods, posts GatherDataEvent with the folder given as
// `--output <dir>` and runs the providers the mods add, which write their data there as JSON.
package net.minecraft.data;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.RegistryAccess;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;

public class Main {
    public static void main(String[] args) {
        int output = List.of(args).indexOf("--output") + 1;
        if (output == 0 || output == args.length) throw new IllegalArgumentException("Usage: --output <dir>");
        // NeoForge's data run loads the mods on the client dist.
        ModLoader.load(Dist.CLIENT);
        DataGenerator generator = new DataGenerator(Path.of(args[output]));
        ModLoader.postEvent(new GatherDataEvent(generator, CompletableFuture.completedFuture(RegistryAccess.BUILTIN),
                new ExistingFileHelper()));
        generator.run();
    }
}
