/*
 * Backpack slot whose stack cap comes from the backpack item's tier instead of the container
 * default, so a higher tier can allow larger stacks per slot.
 */
package net.velreren.backpack_mod.screen.custom.slot;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.velreren.backpack_mod.item.custom.BackpackItem;

public class BackpackSlots extends Slot {
    private final ItemStack backpack;

    public BackpackSlots(Container container, int index, int x, int y, ItemStack backpack) {
        super(container, index, x, y);
        this.backpack = backpack;
    }

    @Override
    public int getMaxStackSize(ItemStack stack) {
        // The tier is read from the backpack stack on each call, so a tier change takes effect
        // without rebuilding the slot.
        int tier = BackpackItem.getStackTier(backpack);
        return BackpackItem.getMaxStackForTier(tier);
    }
}
