// Stand-in for Minecraft: the sword item class.
package net.minecraft.world.item;

public class SwordItem extends Item {
    public SwordItem(Properties properties) {
        super(properties);
    }
}
