// Stand-in for Minecraft: one generator of a data run.
package net.minecraft.data;

import java.util.concurrent.CompletableFuture;

public interface DataProvider {
    CompletableFuture<?> run(CachedOutput output);

    String getName();
}
