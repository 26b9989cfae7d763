/*
 * Implements a one-slot Container whose only state is a single ItemStack reference: index 0
 * addresses it, any other index reads as empty, and writes to other indexes are ignored. save and
 * load round-trip that stack through NBT, using an empty compound tag to mean an empty slot, so
 * the two methods must stay in step.
 */
package net.velreren.backpack_mod.screen.backpack_slot;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Container that holds the single backpack item.
 */
public class BackpackInventory implements Container {

    private ItemStack backpackItem = ItemStack.EMPTY;

    @Override
    public int getContainerSize() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return this.backpackItem.isEmpty();
    }

    @Override
    public ItemStack getItem(int index) {
        return index == 0 ? this.backpackItem : ItemStack.EMPTY;
    }

    @Override
    public ItemStack removeItem(int index, int count) {
        if (index == 0 && !this.backpackItem.isEmpty()) {
            // split removes up to count items from the held stack and returns them, leaving the
            // rest here; for example, splitting a stack of 1 by 1 leaves the held stack empty.
            return this.backpackItem.split(count);
        }
        return ItemStack.EMPTY;
    }

    @Override
    public ItemStack removeItemNoUpdate(int index) {
        if (index == 0) {
            // Returns the same reference the slot held, not a copy, and empties the slot.
            ItemStack old = this.backpackItem;
            this.backpackItem = ItemStack.EMPTY;
            return old;
        }
        return ItemStack.EMPTY;
    }

    @Override
    public void setItem(int index, ItemStack stack) {
        if (index == 0) {
            this.backpackItem = stack;
        }
    }

    @Override
    public void setChanged() {
        // No-op
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public void clearContent() {
        this.backpackItem = ItemStack.EMPTY;
    }

    public ItemStack getStack() {
        return this.backpackItem;
    }

    public void setStack(ItemStack stack) {
        this.backpackItem = stack;
    }

    /** Serialize to NBT. */
    public CompoundTag save(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // An empty stack is not written, so load receives an empty tag and clears the slot.
        if (!this.backpackItem.isEmpty()) {
            tag = (CompoundTag) this.backpackItem.save(registries, tag);
        }
        return tag;
    }

    /** Restore from NBT; an empty tag clears the slot. */
    public void load(CompoundTag tag, HolderLookup.Provider registries) {
        if (tag.isEmpty()) {
            this.backpackItem = ItemStack.EMPTY;
            return;
        }
        ItemStack stack = ItemStack.parseOptional(registries, tag);
        // The null check falls back to EMPTY so the field keeps a real stack.
        this.backpackItem = stack != null ? stack : ItemStack.EMPTY;
    }
}
