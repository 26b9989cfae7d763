package net.velreren.backpack_mod.item.upgrades.inventory_upgrades;

import net.minecraft.world.item.Item;

/**
 * Stack upgrade of a given tier, 1 to 5, limited to one per stack like the other upgrades. Nothing
 * reads the tier yet.
 */
public class StackUpgradeItem extends Item {
    private final int tier;

    public StackUpgradeItem(Properties properties, int tier) {
        super(properties.stacksTo(1));
        this.tier = tier;
    }
}
