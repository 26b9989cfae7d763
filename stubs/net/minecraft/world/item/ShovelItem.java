// Stand-in for Minecraft: the shovel item class.
package net.minecraft.world.item;

public class ShovelItem extends Item {
    public ShovelItem(Properties properties) {
        super(properties);
    }
}
