/*
 * Runs a blast-furnace cycle on the server over the menu's three furnace slots, but only while a
 * BlastUpgradeItem sits in container slot 27 and the enabled flag is set. Each tick call looks up
 * a blasting recipe for the input and checks that the output can take the result. It then burns
 * fuel when needed and advances cook progress. After any of these steps the burn, cook and enabled
 * values are pushed to the menu through syncBlast. The load method restores the three counters
 * without syncing.
 */
package net.velreren.backpack_mod.screen.upgrades.smelting.blast_upgrade;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.BlastingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.velreren.backpack_mod.item.upgrades.utilities_upgrades.BlastUpgradeItem;
import net.velreren.backpack_mod.screen.custom.BackpackMenu;
import net.velreren.backpack_mod.screen.upgrades.smelting.core.AbstractSmelting;

public class BlastUpgrade {
    /**
     * Burning ticks needed to finish one item: at 200, one input becomes one result after 200
     * ticks with fuel burning.
     */
    public static final int COOK_TIME_TOTAL = 200;
    public static final int UPGRADE_SLOT = 27;

    private final BackpackMenu menu;

    /**
     * Ticks of fuel left. It counts down before the input is checked, so lit fuel keeps burning
     * away even when nothing can cook.
     */
    private int burnTime;
    /**
     * Burn length of the last fuel consumed, sent alongside burnTime so the remaining share can be
     * worked out.
     */
    private int burnTimeTotal;
    /**
     * Progress toward COOK_TIME_TOTAL. It resets to 0 whenever cooking can't go on, so partial
     * progress is lost rather than paused.
     */
    private int cookTime;
    public boolean enabled = true;

    public BlastUpgrade(BackpackMenu menu) {
        this.menu = menu;
    }

    public boolean hasUpgrade() {
        ItemStack stack = menu.getContainer().getItem(UPGRADE_SLOT);
        return !stack.isEmpty() && stack.getItem() instanceof BlastUpgradeItem;
    }

    public void tick() {
        // The guards run in order: no upgrade, disabled, or client side. With any of them the
        // counters freeze and nothing is synced.
        if (!hasUpgrade()) return;
        if (!enabled) return;

        if (menu.getLevel().isClientSide) return;

        ItemStack input = menu.furnaceInputSlot.getItem();
        ItemStack fuel = menu.furnaceFuelSlot.getItem();
        ItemStack output = menu.furnaceOutputSlot.getItem();

        // Fuel with burn 100 cooks for exactly 100 ticks: it is lit with cookTime++ on the same
        // tick, and reaches 0 here on tick 101, when the next fuel can be taken.
        if (burnTime > 0) burnTime--;

        if (input.isEmpty()) {
            cookTime = 0;
            sync();
            return;
        }

        Level level = menu.getLevel();
        var recipeInput = new SingleRecipeInput(input);

        Optional<RecipeHolder<BlastingRecipe>> recipeOpt =
                level.getRecipeManager().getRecipeFor(RecipeType.BLASTING, recipeInput, level);

        if (recipeOpt.isEmpty()) {
            cookTime = 0;
            sync();
            return;
        }

        // The assembled stack serves both the fit check below and, copied, the finished output.
        ItemStack result = recipeOpt.get().value().assemble(recipeInput, level.registryAccess());

        // Output slot must be empty or able to take the whole result
        if (!output.isEmpty() && (!ItemStack.isSameItemSameComponents(output, result) || output.getCount() + result.getCount() > output.getMaxStackSize())) {
            cookTime = 0;
            sync();
            return;
        }

        // Fuel is only taken once a recipe exists and its result fits, so no fuel is spent when
        // nothing can cook.
        if (burnTime == 0 && !fuel.isEmpty()) {
            int burn = new AbstractSmelting().getBurnTime(fuel);
            // A burn of 0 means the item is not fuel; it stays in the slot and the else branch
            // below resets progress.
            if (burn > 0) {
                burnTime = burn;
                burnTimeTotal = burn;
                // A used-up fuel leaves its container, such as a lava bucket's bucket, in the slot.
                ItemStack remainder = fuel.getCraftingRemainingItem();
                fuel.shrink(1);
                if (fuel.isEmpty()) menu.furnaceFuelSlot.set(remainder);
            }
        }

        if (burnTime > 0) {
            cookTime++;
            if (cookTime >= COOK_TIME_TOTAL) {
                if (output.isEmpty())
                    menu.furnaceOutputSlot.set(result.copy());
                else
                    output.grow(result.getCount());
                // Shrinks the slot's own stack, removing one input per finished result.
                input.shrink(1);
                cookTime = 0;
            }
        } else {
            cookTime = 0;
        }

        sync();
    }

    private void sync() {
        menu.syncBlast(burnTime, burnTimeTotal, cookTime, enabled);
    }

    public boolean shouldShowBlast() { return hasUpgrade(); }
    public int getBurnTime() { return burnTime; }
    public int getBurnTimeTotal() { return burnTimeTotal; }
    public int getCookTime() { return cookTime; }
    public void load(int burn, int burnTotal, int cook) { burnTime = burn; burnTimeTotal = burnTotal; cookTime = cook; }
    public boolean isEnabled() { return enabled; }

    /**
     * Runs only on the server; the client mirrors the flag on its own when the toggle is clicked.
     */
    public void toggle() {
        if (menu.getLevel().isClientSide) return;
        enabled = !enabled;
        sync();
    }

    public ItemStack getUpgradeItem() {
        return menu.getContainer().getItem(UPGRADE_SLOT);
    }

    public void removeUpgrade() {
        if (!hasUpgrade()) return;
        ItemStack upgradeStack = getUpgradeItem();

        // The slot is cleared first so the same stack object isn't left in the slot while it goes
        // to the player.
        menu.getContainer().setItem(UPGRADE_SLOT, ItemStack.EMPTY);

        // Return the upgrade to the player, dropping it if the inventory is full
        if (!menu.getPlayerInventory().player.getInventory().add(upgradeStack)) {
            menu.getPlayerInventory().player.drop(upgradeStack, false);
        }

        burnTime = 0;
        burnTimeTotal = 0;
        cookTime = 0;
        // Resetting the counters and re-enabling means a reinstalled upgrade starts fresh;
        // broadcastChanges pushes the emptied slot to clients.
        enabled = true;
        sync();
        menu.broadcastChanges();
    }
}
