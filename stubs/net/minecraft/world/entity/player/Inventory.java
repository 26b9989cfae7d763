// Stand-in for Minecraft: a player's 36 item slots, 4 armour slots and offhand, as one container.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public final Player player;
    public int selected;

    public Inventory(Player player) {
        this.player = player;
    }

    public ItemStack getSelected() {
        // Any main slot is read; the game gives empty unless the selected slot is one of the nine
        // hotbar slots.
        return items.get(selected);
    }

    /** Index over items, then armour, then offhand. */
    private NonNullList<ItemStack> compartment(int[] slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot[0] < list.size()) return list;
            slot[0] -= list.size();
        }
        return null;
    }

    @Override
    public int getContainerSize() {
        return items.size() + armor.size() + offhand.size();
    }

    @Override
    public boolean isEmpty() {
        return compartments.stream().allMatch(list -> list.stream().allMatch(ItemStack::isEmpty));
    }

    @Override
    public ItemStack getItem(int slot) {
        int[] index = { slot };
        NonNullList<ItemStack> list = slot < 0 ? null : compartment(index);
        return list == null ? ItemStack.EMPTY : list.get(index[0]);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        int[] index = { slot };
        NonNullList<ItemStack> list = compartment(index);
        if (list != null) list.set(index[0], stack);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        int[] index = { slot };
        NonNullList<ItemStack> list = compartment(index);
        return list == null ? ItemStack.EMPTY : ContainerHelper.removeItem(list, index[0], amount);
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return stack;
    }

    /**
     * Does nothing; the game's inventory counts each change.
     */
    @Override
    public void setChanged() {
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public void clearContent() {
        compartments.forEach(NonNullList::clear);
    }

    /** The first main slot with the same item and components, or -1. */
    public int findSlotMatchingItem(ItemStack stack) {
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isEmpty() && ItemStack.isSameItemSameComponents(stack, items.get(i))) return i;
        }
        return -1;
    }

    /**
     * Merges into equal stacks of the main slots, then fills empty ones; the stack shrinks by what went
     * in. Returns whether anything went in.
     */
    public boolean add(ItemStack stack) {
        int before = stack.getCount();
        // Only main slots are tried, in order; the game tries the selected slot and offhand first.
        for (ItemStack target : items) {
            if (stack.isEmpty()) break;
            if (!target.isEmpty() && ItemStack.isSameItemSameComponents(stack, target)) {
                int amount = Math.min(stack.getCount(), Math.min(target.getMaxStackSize(), getMaxStackSize()) - target.getCount());
                if (amount > 0) {
                    target.grow(amount);
                    stack.shrink(amount);
                }
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                items.set(i, stack.split(Math.min(stack.getCount(), stack.getMaxStackSize())));
            }
        }
        return stack.getCount() < before;
    }
}
