package net.velreren.backpack_mod.screen.upgrades.crafting_upgrade;

import java.util.Optional;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.velreren.backpack_mod.item.upgrades.utilities_upgrades.CraftingUpgradeItem;
import net.velreren.backpack_mod.screen.custom.BackpackMenu;

/**
 * Logic for the Crafting Upgrade slot (index 27).
 */
public class CraftingUpgrade {

    private final BackpackMenu menu;
    /**
     * FeedUpgrade reads the same slot 27, so whichever upgrade item sits there decides which
     * upgrade is active.
     */
    private final int upgradeSlotIndex = 27;

    public CraftingUpgrade(BackpackMenu menu) {
        this.menu = menu;
    }

    // ==================== Upgrade Presence ====================

    /**
     * Returns true if a CraftingUpgradeItem is currently placed in the upgrade slot.
     */
    public boolean hasUpgrade() {
        ItemStack stack = getUpgradeItem();
        return !stack.isEmpty() && stack.getItem() instanceof CraftingUpgradeItem;
    }

    /**
     * Returns the ItemStack in the upgrade slot (empty if none).
     */
    public ItemStack getUpgradeItem() {
        return menu.getContainer().getItem(upgradeSlotIndex);
    }

    /**
     * Removes the crafting upgrade from the slot and returns it to the player's inventory.
     */
    public void removeUpgrade() {
        // Does nothing unless slot 27 holds a crafting upgrade, so another upgrade in that slot is
        // never pulled out here.
        if (!hasUpgrade()) return;
        ItemStack upgradeStack = getUpgradeItem();
        // The slot is cleared before the stack is handed over, so the item is never in both
        // places. Inventory.add can take only part of the stack, and whatever is left in
        // upgradeStack is dropped.
        menu.getContainer().setItem(upgradeSlotIndex, ItemStack.EMPTY);
        // Move the item back to the player inventory
        if (!menu.getPlayerInventory().player.getInventory().add(upgradeStack)) {
            // Player inventory full -> drop
            menu.getPlayerInventory().player.drop(upgradeStack, false);
        }
        menu.broadcastChanges();
    }

    // ==================== Crafting Logic ====================

    /**
     * Returns true if crafting should be shown (CraftingUpgrade present).
     */
    public boolean shouldShowCrafting() {
        return hasUpgrade();
    }

    /**
     * Updates the crafting result based on the current 3x3 grid contents.
     */
    public void updateCraftingResult() {
        // Without the upgrade the result slot is left untouched.
        if (!hasUpgrade()) return;

        Container craftMatrix = menu.getCraftMatrix();
        Container craftResult = menu.getCraftResult();
        Level level = menu.getLevel();

        // Create CraftingInput from the 3x3 grid
        // TransientCraftingContainer is the underlying Minecraft implementation of Container
        // for the 3x3 grid, which allows conversion to CraftingInput via asCraftInput()
        TransientCraftingContainer craftingContainer = (TransientCraftingContainer) craftMatrix;
        CraftingInput craftingInput = craftingContainer.asCraftInput();
        Optional<RecipeHolder<CraftingRecipe>> recipeHolder = level.getRecipeManager()
                .getRecipeFor(RecipeType.CRAFTING, craftingInput, level);

        if (recipeHolder.isPresent()) {
            RecipeHolder<CraftingRecipe> holder = recipeHolder.get();
            // assemble builds a fresh output stack from the grid contents.
            ItemStack result = holder.value().assemble(craftingInput, level.registryAccess());
            craftResult.setItem(0, result);
        } else {
            // Clearing the result when no recipe matches stops a stale output from staying
            // takeable.
            craftResult.setItem(0, ItemStack.EMPTY);
        }

        menu.broadcastChanges();
    }
}
