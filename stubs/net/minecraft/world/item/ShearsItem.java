// Stand-in for Minecraft: the shears item class.
package net.minecraft.world.item;

public class ShearsItem extends Item {
    public ShearsItem(Properties properties) {
        super(properties);
    }
}
