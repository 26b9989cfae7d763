/*
 * Holds three tool slots, indices 0 to 2, in a plain SimpleContainer. It answers the
 * IBackpackContainer queries with fixed defaults: no tool-swap upgrade, a null item handler, zero
 * swap slots starting at index 0, and no player interaction. Change notifications and interaction
 * flags are ignored.
 */
package net.velreren.backpack_mod.screen.upgrades.tool_swap.core;

import net.minecraft.world.SimpleContainer;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.velreren.backpack_mod.screen.container.IBackpackContainer;

/**
 * Container for Auto-Swap upgrade tool slots
 */
public class AbstractToolSwapContainer extends SimpleContainer implements IBackpackContainer {
    public static final int DEFAULT_SIZE = 3;

    // Slot indices
    public static final int SWAP_1 = 0;
    public static final int SWAP_2 = 1;
    public static final int SWAP_3 = 2;

    public AbstractToolSwapContainer() {
        super(DEFAULT_SIZE); // 3 tool slots
    }

    @Override
    public boolean hasToolSwapUpgrade() {
        return false;
    }

    @Override
    public ItemStackHandler getItemHandler() {
        // Callers get null rather than an empty handler, so a null check is needed before any use.
        return null;
    }

    @Override
    public int getToolSwapSlotCount() {
        return 0;
    }

    @Override
    public int getToolSwapStartIndex() {
        return 0;
    }

    @Override
    public void setDataChanged() {
        // Do nothing
    }

    @Override
    public void setPlayerInteraction(boolean isPlayerInteracting) {
        // Do nothing
    }

    @Override
    public boolean isPlayerInteracting() {
        return false;
    }
}
