/*
 * Player inventory slot used while a backpack menu is open. The stack given to the constructor
 * cannot be picked up, and no backpack item can be placed into the slot.
 */
package net.velreren.backpack_mod.screen.custom.slot;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.velreren.backpack_mod.item.custom.BackpackItem;

public class LockedBackpackSlot extends Slot {

    private final ItemStack lockedStack;

    public LockedBackpackSlot(Inventory inv, int index, int x, int y, ItemStack lockedStack) {
        super(inv, index, x, y);
        this.lockedStack = lockedStack;
    }

    @Override
    public boolean mayPickup(Player player) {
        // ItemStack does not override equals, so this compares the object itself: only that exact
        // stack is locked, not an identical copy.
        return !getItem().equals(lockedStack);
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return !(stack.getItem() instanceof BackpackItem);
    }
}
