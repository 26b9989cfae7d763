/*
 * Limits a slot of the tool-swap container so it accepts only swords, pickaxes, axes, shovels,
 * hoes and shears. Everything else about the slot comes from Slot.
 */
package net.velreren.backpack_mod.screen.upgrades.tool_swap.slot;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.velreren.backpack_mod.screen.upgrades.tool_swap.core.AbstractToolSwapContainer;

/**
 * Specialized slot for Auto-Swap tools
 * Only accepts swords, tools, and shears
 */
public class ToolSwapSlot extends Slot {

    public ToolSwapSlot(AbstractToolSwapContainer container, int slot, int x, int y) {
        super(container, slot, x, y);
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        // The instanceof tests accept subclasses of these item classes, but not items that only
        // behave like tools. An empty stack's item is air, which fails every test.
        return stack.getItem() instanceof SwordItem ||
                stack.getItem() instanceof PickaxeItem ||
                stack.getItem() instanceof AxeItem ||
                stack.getItem() instanceof ShovelItem ||
                stack.getItem() instanceof HoeItem ||
                stack.getItem() instanceof ShearsItem;
    }

}
