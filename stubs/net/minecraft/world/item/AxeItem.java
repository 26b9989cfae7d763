// Stand-in for Minecraft: the axe item class.
package net.minecraft.world.item;

public class AxeItem extends Item {
    public AxeItem(Properties properties) {
        super(properties);
    }
}
