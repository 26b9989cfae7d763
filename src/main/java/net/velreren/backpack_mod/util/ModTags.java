/*
 * Declares the mod's tag keys: Items is empty, and Blocks holds the block tag
 * backpack_mod:breakable_with_any_tool.
 */
package net.velreren.backpack_mod.util;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class ModTags {


    public static class Items {

    }

    public static class Blocks {
        public static final TagKey<Block> BREAKABLE_WITH_ANY_TOOL =
                createBlockTag("breakable_with_any_tool");

        private static TagKey<Block> createBlockTag(String name) {
            // This only builds the key; which blocks belong to the tag comes from tag data files.
            return BlockTags.create(ResourceLocation.fromNamespaceAndPath("backpack_mod", name));
        }
    }
}
