// Stand-in for Minecraft: runs the providers of a data run.
package net.minecraft.data;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class DataGenerator {
    private final PackOutput packOutput;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(Path outputFolder) {
        this.packOutput = new PackOutput(outputFolder);
    }

    public PackOutput getPackOutput() {
        return packOutput;
    }

    /** The provider runs only when run is true, as with includeServer(). */
    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) providers.add(provider);
        return provider;
    }

    /** Runs the providers; they write into the output folder. */
    public void run() {
        CachedOutput output = new CachedOutput(packOutput.getOutputFolder());
        providers.forEach(provider -> provider.run(output).join());
    }
}
