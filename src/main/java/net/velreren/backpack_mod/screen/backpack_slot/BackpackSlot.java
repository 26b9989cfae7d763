/*
 * A menu slot that accepts only backpack items; taking items out follows the default Slot rules.
 */
package net.velreren.backpack_mod.screen.backpack_slot;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.velreren.backpack_mod.item.custom.BackpackItem;

/**
 * The dedicated backpack slot; it takes nothing but a backpack.
 */
public class BackpackSlot extends Slot {

    public BackpackSlot(Container container, int index, int x, int y) {
        super(container, index, x, y);
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        // Only the item type is checked, so a backpack of any tier is accepted.
        return stack.getItem() instanceof BackpackItem;
    }
}
