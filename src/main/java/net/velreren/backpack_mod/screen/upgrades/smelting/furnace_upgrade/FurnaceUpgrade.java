/*
 * Runs a furnace inside the backpack menu on the server. While slot 27 holds a furnace upgrade and
 * the switch is on, each tick burns fuel from the fuel slot and turns one input item into its
 * smelting result after 200 ticks of burning. The burn and cook counters live here. Every tick
 * that gets past the first three checks pushes them to the menu through sync, and so do toggle and
 * removeUpgrade. load writes the counters back in directly.
 */
package net.velreren.backpack_mod.screen.upgrades.smelting.furnace_upgrade;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.Level;
import net.velreren.backpack_mod.item.upgrades.utilities_upgrades.FurnaceUpgradeItem;
import net.velreren.backpack_mod.screen.custom.BackpackMenu;
import net.velreren.backpack_mod.screen.upgrades.smelting.core.AbstractSmelting;

public class FurnaceUpgrade {

    /**
     * Burning ticks needed to finish one item.
     */
    public static final int COOK_TIME_TOTAL = 200;
    /**
     * Index in the backpack container that holds the upgrade item.
     */
    public static final int UPGRADE_SLOT = 27;

    private final BackpackMenu menu;

    private int burnTime;
    private int burnTimeTotal;
    private int cookTime;

    public boolean enabled = true;

    public FurnaceUpgrade(BackpackMenu menu) {
        this.menu = menu;
    }

    public boolean hasUpgrade() {
        ItemStack stack = menu.getContainer().getItem(UPGRADE_SLOT);
        return !stack.isEmpty() && stack.getItem() instanceof FurnaceUpgradeItem;
    }

    // -------------------------------------------------
    // TICK LOGIC (server)
    // -------------------------------------------------

    public void tick() {
        if (!hasUpgrade()) return;
        if (!enabled) return;
        // Counters advance only on the server.
        if (menu.getLevel().isClientSide) return;

        ItemStack input = menu.furnaceInputSlot.getItem();
        ItemStack fuel  = menu.furnaceFuelSlot.getItem();
        ItemStack output = menu.furnaceOutputSlot.getItem();

        // Burn time runs down even when nothing can cook, so lit fuel is used up as in a real
        // furnace.
        if (burnTime > 0) burnTime--;

        if (input.isEmpty()) {
            cookTime = 0;
            sync();
            return;
        }

        Level level = menu.getLevel();
        SingleRecipeInput recipeInput = new SingleRecipeInput(input);

        Optional<RecipeHolder<SmeltingRecipe>> recipeOpt =
                level.getRecipeManager().getRecipeFor(RecipeType.SMELTING, recipeInput, level);

        if (recipeOpt.isEmpty()) {
            cookTime = 0;
            sync();
            return;
        }

        ItemStack result = recipeOpt.get().value()
                .assemble(recipeInput, level.registryAccess());

        // Cooking stops and progress resets when the output holds a different item or has no room.
        // For example, 63 of 64 plus a result of 1 fits, but 64 plus 1 does not.
        if (!output.isEmpty() &&
                (!ItemStack.isSameItemSameComponents(output, result) ||
                        output.getCount() + result.getCount() > output.getMaxStackSize())) {
            cookTime = 0;
            sync();
            return;
        }
        // New fuel is lit only after the last burn ends, and only once the input has a recipe with
        // room for its result, so no fuel is spent on blocked input.
        if (burnTime == 0 && !fuel.isEmpty()) {
            // A fresh block entity is built each time, just to read the duration. Fuel with
            // duration 0 stays in the slot untouched.
            int burn = new AbstractSmelting().getBurnTime(fuel);
            if (burn > 0) {
                burnTime = burn;
                burnTimeTotal = burn;
                // A used-up fuel leaves its container, such as a lava bucket's bucket, in the slot.
                ItemStack remainder = fuel.getCraftingRemainingItem();
                fuel.shrink(1);
                // A partial stack keeps shrinking in place. Only a used-up stack is replaced.
                if (fuel.isEmpty()) menu.furnaceFuelSlot.set(remainder);
            }
        }

        if (burnTime > 0) {
            // Progress advances only on ticks with fuel burning. 200 such ticks in a row finish
            // one item.
            cookTime++;
            if (cookTime >= COOK_TIME_TOTAL) {
                if (output.isEmpty()) {
                    menu.furnaceOutputSlot.set(result.copy());
                } else {
                    output.grow(result.getCount());
                }
                input.shrink(1);
                cookTime = 0;
            }
        } else {
            // Without fuel, progress is lost rather than paused.
            cookTime = 0;
        }

        sync();
    }

    private void sync() {
        menu.syncFurnace(burnTime, burnTimeTotal, cookTime, enabled);
    }

    // -------------------------------------------------
    // GUI ACCESS
    // -------------------------------------------------

    public boolean shouldShowFurnace() {
        return hasUpgrade();
    }

    public int getBurnTime() {
        return burnTime;
    }

    public int getBurnTimeTotal() {
        return burnTimeTotal;
    }

    public int getCookTime() {
        return cookTime;
    }

    /**
     * Overwrites the counters without calling sync and without touching enabled.
     */
    public void load(int burn, int burnTotal, int cook) {
        this.burnTime = burn;
        this.burnTimeTotal = burnTotal;
        this.cookTime = cook;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void toggle() {
        // Only the server flips the switch, and it then syncs the new value.
        if (menu.getLevel().isClientSide) return;
        enabled = !enabled;
        sync();
    }

    // -------------------------------------------------
    // ITEM MANAGEMENT
    // -------------------------------------------------

    public ItemStack getUpgradeItem() {
        return menu.getContainer().getItem(UPGRADE_SLOT);
    }

    public void removeUpgrade() {
        if (!hasUpgrade()) return;
        ItemStack upgradeStack = getUpgradeItem();
        // The slot is emptied before the stack is handed over, so the item is never in both
        // places.
        menu.getContainer().setItem(UPGRADE_SLOT, ItemStack.EMPTY);

        // If the inventory has no room, the stack is dropped at the player.
        if (!menu.getPlayerInventory().player.getInventory().add(upgradeStack)) {
            menu.getPlayerInventory().player.drop(upgradeStack, false);
        }

        // Reset the counters and the switch
        burnTime = 0;
        burnTimeTotal = 0;
        cookTime = 0;
        // A newly fitted upgrade therefore starts switched on, with no fuel or progress.
        enabled = true;

        sync();
        menu.broadcastChanges();
    }
}
