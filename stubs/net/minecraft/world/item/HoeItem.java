// Stand-in for Minecraft: the hoe item class.
package net.minecraft.world.item;

public class HoeItem extends Item {
    public HoeItem(Properties properties) {
        super(properties);
    }
}
