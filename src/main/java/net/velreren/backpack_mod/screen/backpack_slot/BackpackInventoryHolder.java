package net.velreren.backpack_mod.screen.backpack_slot;

/**
 * Gives access to the BackpackInventory for the backpack slot.
 */
public interface BackpackInventoryHolder {

    /**
     * Returns the one-slot container for the backpack slot.
     */
    BackpackInventory getBackpackInventory();
}
