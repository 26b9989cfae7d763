/*
 * Checks whether the backpack menu's container holds a ToolSwapUpgradeItem at slot 27, and keeps
 * an enabled flag that only the server instance can flip.
 */
package net.velreren.backpack_mod.screen.upgrades.tool_swap;

import net.minecraft.world.item.ItemStack;
import net.velreren.backpack_mod.item.upgrades.utilities_upgrades.ToolSwapUpgradeItem;
import net.velreren.backpack_mod.screen.custom.BackpackMenu;

public class ToolSwapUpgrade {
    private final BackpackMenu menu;
    private final int upgradeSlotIndex = 27; // Upgrade slot index in the container
    public boolean enabled = true;

    public ToolSwapUpgrade(BackpackMenu menu) {
        this.menu = menu;
    }

    public boolean hasUpgrade() {
        ItemStack stack = getUpgradeItem();
        // An empty slot, or any other item in slot 27, counts as no upgrade.
        return !stack.isEmpty() && stack.getItem() instanceof ToolSwapUpgradeItem;
    }

    public ItemStack getUpgradeItem() {
        return menu.getContainer().getItem(upgradeSlotIndex);
    }

    public boolean shouldShowToolSwap() {
        return hasUpgrade();
    }

    /**
     * Toggle whether tool swapping is enabled
     */
    public void toggle() {
        // Toggle on server only
        if (menu.getLevel().isClientSide) return;

        // Client-side calls return before this line, so the client copy of the flag keeps its
        // value.
        enabled = !enabled;
    }
}
