// Stand-in for Minecraft: the one-slot container of a crafting result; every index is that slot,
// and taking from it takes the whole result.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class ResultContainer extends SimpleContainer {
    public ResultContainer() {
        super(1);
    }

    @Override
    public ItemStack getItem(int slot) {
        return super.getItem(0);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        super.setItem(0, stack);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        return removeItemNoUpdate(0);
    }
}
