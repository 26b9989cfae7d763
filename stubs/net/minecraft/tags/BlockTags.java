// Stand-in for Minecraft: block tags.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    private static final ResourceKey<Registry<Block>> BLOCK = new ResourceKey<>(ResourceLocation.withDefaultNamespace("block"));

    public static TagKey<Block> create(ResourceLocation name) {
        return TagKey.create(BLOCK, name);
    }
}
