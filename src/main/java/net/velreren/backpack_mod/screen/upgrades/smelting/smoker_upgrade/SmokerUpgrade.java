/*
 * Runs a smoking-recipe furnace inside the backpack menu while a SmokerUpgradeItem sits in
 * container slot 27. tick drives it on the server: it reads the menu's input, fuel and output
 * slots, finds a SMOKING recipe, burns fuel and advances cookTime. After each change it pushes
 * burnTime, burnTimeTotal, cookTime and enabled to the menu through sync. toggle flips enabled on
 * the server, and removeUpgrade returns the item and resets the counters.
 */
package net.velreren.backpack_mod.screen.upgrades.smelting.smoker_upgrade;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmokingRecipe;
import net.minecraft.world.level.Level;
import net.velreren.backpack_mod.item.upgrades.utilities_upgrades.SmokerUpgradeItem;
import net.velreren.backpack_mod.screen.custom.BackpackMenu;
import net.velreren.backpack_mod.screen.upgrades.smelting.core.AbstractSmelting;

public class SmokerUpgrade {
    public static final int COOK_TIME_TOTAL = 200;
    public static final int UPGRADE_SLOT = 27;

    private final BackpackMenu menu;
    private int burnTime;
    private int burnTimeTotal;
    private int cookTime;
    public boolean enabled = true;

    public SmokerUpgrade(BackpackMenu menu) {
        this.menu = menu;
    }

    public boolean hasUpgrade() {
        ItemStack stack = menu.getContainer().getItem(UPGRADE_SLOT);
        return !stack.isEmpty() && stack.getItem() instanceof SmokerUpgradeItem;
    }

    public void tick() {
        // The guards run in this order: with no upgrade, or while disabled, every counter freezes,
        // burnTime included. The client side returns here, so the counters only change on the
        // server.
        if (!hasUpgrade()) return;

        if (!enabled) return;

        if (menu.getLevel().isClientSide) return;

        ItemStack input = menu.furnaceInputSlot.getItem();
        ItemStack fuel = menu.furnaceFuelSlot.getItem();
        ItemStack output = menu.furnaceOutputSlot.getItem();

        // Lit fuel burns down before the input, recipe and output checks. It keeps draining even
        // when there is nothing to cook or the output is blocked.
        if (burnTime > 0) burnTime--;

        if (input.isEmpty()) {
            cookTime = 0;
            sync();
            return;
        }

        Level level = menu.getLevel();
        SingleRecipeInput recipeInput = new SingleRecipeInput(input);
        Optional<RecipeHolder<SmokingRecipe>> recipeOpt = level.getRecipeManager()
                .getRecipeFor(RecipeType.SMOKING, recipeInput, level);

        if (recipeOpt.isEmpty()) {
            cookTime = 0;
            sync();
            return;
        }

        ItemStack result = recipeOpt.get().value().assemble(recipeInput, level.registryAccess());
        // Each of these cases resets progress and returns before any fuel is taken: an input with
        // no smoking recipe, an output slot holding a different item, or an output slot that is
        // too full. For example, output 63 plus result 1 gives 64, which is allowed at max 64,
        // while output 64 gives 65 and blocks.
        if (!output.isEmpty()) {
            if (!ItemStack.isSameItemSameComponents(output, result) ||
                    output.getCount() + result.getCount() > output.getMaxStackSize()) {
                cookTime = 0;
                sync();
                return;
            }
        }

        // New fuel is taken only once the previous fuel is fully out, and only after every check
        // above has passed.
        if (burnTime == 0 && !fuel.isEmpty()) {
            int burn = new AbstractSmelting().getBurnTime(fuel);
            if (burn > 0) {
                burnTime = burn;
                burnTimeTotal = burn;
                // A used-up fuel leaves its container, such as a lava bucket's bucket, in the slot.
                ItemStack remainder = fuel.getCraftingRemainingItem();
                // The remainder is read before shrink, so it comes from the fuel item and not from
                // a stack that may be emptied. It replaces the slot only when the last fuel item
                // is used.
                fuel.shrink(1);
                if (fuel.isEmpty()) menu.furnaceFuelSlot.set(remainder);
            }
        }

        // 200 lit ticks in a row finish one item. If burnTime reaches 0 with no usable fuel,
        // cookTime drops to 0 and the partial progress is lost.
        if (burnTime > 0) {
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
            cookTime = 0;
        }

        sync();
    }

    private void sync() {
        menu.syncSmoker(burnTime, burnTimeTotal, cookTime, enabled);
    }

    public boolean shouldShowSmoker() {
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
     * Restores only the three counters; enabled keeps its current value.
     */
    public void load(int burn, int burnTotal, int cook) {
        burnTime = burn;
        burnTimeTotal = burnTotal;
        cookTime = cook;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void toggle() {
        // Only the server flips the flag; the client's view comes back through sync.
        if (menu.getLevel().isClientSide) return;
        enabled = !enabled;
        sync();
    }

    public ItemStack getUpgradeItem() {
        return menu.getContainer().getItem(UPGRADE_SLOT);
    }

    /**
     * Removes the smoker upgrade, gives it to the player (or drops it when the
     * inventory is full), and resets the smoker state.
     */
    public void removeUpgrade() {
        if (!hasUpgrade()) return;

        ItemStack upgradeStack = getUpgradeItem();

        // Remove upgrade from slot and give to player
        menu.getContainer().setItem(UPGRADE_SLOT, ItemStack.EMPTY);
        // When Inventory.add reports that it could not take the stack, the stack is dropped at the
        // player instead.
        if (!menu.getPlayerInventory().player.getInventory().add(upgradeStack)) {
            menu.getPlayerInventory().player.drop(upgradeStack, false);
        }

        // Reset smoker state
        burnTime = 0;
        burnTimeTotal = 0;
        cookTime = 0;
        enabled = true;

        sync();
        menu.broadcastChanges();
    }
}
