// Stand-in for Minecraft: a kind of block entity.
package net.minecraft.world.level.block.entity;

public record BlockEntityType<T>(String name) {
    public static final BlockEntityType<AbstractFurnaceBlockEntity> FURNACE = new BlockEntityType<>("furnace");
}
