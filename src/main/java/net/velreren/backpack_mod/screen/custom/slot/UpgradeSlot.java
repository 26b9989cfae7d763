/*
 * Restricts a menu slot to items of six upgrade classes and to one item at a time.
 */
package net.velreren.backpack_mod.screen.custom.slot;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.velreren.backpack_mod.item.upgrades.utilities_upgrades.BlastUpgradeItem;
import net.velreren.backpack_mod.item.upgrades.utilities_upgrades.CraftingUpgradeItem;
import net.velreren.backpack_mod.item.upgrades.utilities_upgrades.FeedUpgradeItem;
import net.velreren.backpack_mod.item.upgrades.utilities_upgrades.FurnaceUpgradeItem;
import net.velreren.backpack_mod.item.upgrades.utilities_upgrades.SmokerUpgradeItem;
import net.velreren.backpack_mod.item.upgrades.utilities_upgrades.ToolSwapUpgradeItem;

/**
 * Slot 27 of the backpack: one upgrade item at a time, since each upgrade reads the single stack
 * found there.
 */
public class UpgradeSlot extends Slot {

    public UpgradeSlot(Container container, int index, int x, int y) {
        super(container, index, x, y);
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        Item item = stack.getItem();
        // Stack upgrades extend Item directly, so they are not accepted here; subclasses of these
        // six classes are, since instanceof matches them.
        return item instanceof CraftingUpgradeItem || item instanceof FurnaceUpgradeItem || item instanceof BlastUpgradeItem
                || item instanceof SmokerUpgradeItem || item instanceof FeedUpgradeItem || item instanceof ToolSwapUpgradeItem;
    }

    @Override
    public int getMaxStackSize() {
        // With the limit at 1, a shift-click or drag puts in a single item even when the offered
        // stack holds more.
        return 1;
    }
}
