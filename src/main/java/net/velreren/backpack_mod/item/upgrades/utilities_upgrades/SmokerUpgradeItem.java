/*
 * Plain item type; the constructor only limits the stack size to one.
 */
package net.velreren.backpack_mod.item.upgrades.utilities_upgrades;

import net.minecraft.world.item.Item;

public class SmokerUpgradeItem extends Item {
    public SmokerUpgradeItem(Properties properties) {
        super(properties.stacksTo(1));
    }
}
