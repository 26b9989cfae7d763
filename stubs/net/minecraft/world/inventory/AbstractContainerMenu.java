// Stand-in for Minecraft: a menu of slots. Server and client share one menu object here, so there is
// nothing to synchronise.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    public final int containerId;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    /**
     * Does nothing; the game tracks each value so that changes reach the client.
     */
    protected void addDataSlots(ContainerData data) {
    }

    protected static void checkContainerSize(Container container, int minSize) {
        if (container.getContainerSize() < minSize) {
            throw new IllegalArgumentException("Container size " + container.getContainerSize() + " is smaller than expected " + minSize);
        }
    }

    public abstract boolean stillValid(Player player);

    public abstract ItemStack quickMoveStack(Player player, int index);

    public boolean clickMenuButton(Player player, int id) {
        return false;
    }

    public void slotsChanged(Container container) {
        broadcastChanges();
    }

    public void broadcastChanges() {
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        carried = stack;
    }

    /** Whatever is still carried goes back to the player. */
    public void removed(Player player) {
        // Any player's carried stack returns here; the game does this only on the server and drops
        // it for dead or disconnected players.
        if (!carried.isEmpty()) {
            if (!player.getInventory().add(carried)) player.drop(carried, false);
            carried = ItemStack.EMPTY;
        }
    }

    /** PICKUP takes, places, merges or swaps with the carried stack; QUICK_MOVE shift-moves the slot. */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // A click outside the window also returns here, so the carried stack is not thrown out as
        // in the game.
        if (slotId < 0 || slotId >= slots.size()) return;
        Slot slot = slots.get(slotId);
        if (clickType == ClickType.QUICK_MOVE) {
            // As the game: refused when the slot may not be taken from, else repeated while the
            // menu reports a move and the slot still holds that item.
            if (!slot.mayPickup(player)) return;
            ItemStack moved = quickMoveStack(player, slotId);
            while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) {
                moved = quickMoveStack(player, slotId);
            }
            return;
        }
        // SWAP, THROW, CLONE, QUICK_CRAFT and PICKUP_ALL do nothing here, unlike in the game.
        if (clickType != ClickType.PICKUP) return;
        ItemStack inSlot = slot.getItem();
        if (carried.isEmpty()) {
            if (!inSlot.isEmpty() && slot.mayPickup(player)) {
                int amount = button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2;
                carried = slot.remove(amount);
                slot.onTake(player, carried);
            }
        } else if (slot.mayPlace(carried)) {
            int amount = button == 0 ? carried.getCount() : 1;
            if (inSlot.isEmpty()) {
                slot.set(carried.split(Math.min(amount, slot.getMaxStackSize(carried))));
            } else if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
                int moved = Math.min(amount, slot.getMaxStackSize(carried) - inSlot.getCount());
                if (moved > 0) {
                    inSlot.grow(moved);
                    carried.shrink(moved);
                    slot.setChanged();
                }
            } else if (slot.mayPickup(player) && carried.getCount() <= slot.getMaxStackSize(carried)) {
                ItemStack taken = inSlot;
                slot.set(carried);
                carried = taken;
            }
        }
        if (carried.isEmpty()) carried = ItemStack.EMPTY;
    }

    /**
     * Merges into equal stacks in [start, end) first, then fills empty slots, honouring mayPlace and each
     * slot's stack limit. Returns whether anything moved.
     */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack target = slot.getItem();
                if (!target.isEmpty() && ItemStack.isSameItemSameComponents(stack, target)) {
                    int room = slot.getMaxStackSize(target) - target.getCount();
                    if (room > 0) {
                        int amount = Math.min(room, stack.getCount());
                        target.grow(amount);
                        stack.shrink(amount);
                        slot.setChanged();
                        moved = true;
                    }
                }
            }
        }
        // Keeps filling empty slots until the stack is gone; the game fills at most one empty slot
        // per call.
        for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
            Slot slot = slots.get(reverse ? end - 1 - n : start + n);
            if (!slot.hasItem() && slot.mayPlace(stack)) {
                slot.set(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                moved = true;
            }
        }
        return moved;
    }
}
