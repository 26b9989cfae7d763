// Stand-in for Minecraft: the blocks the mod names.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block FURNACE = new Block();
}
