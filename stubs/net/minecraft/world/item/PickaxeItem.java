// Stand-in for Minecraft: the pickaxe item class.
package net.minecraft.world.item;

public class PickaxeItem extends Item {
    public PickaxeItem(Properties properties) {
        super(properties);
    }
}
