// Stand-in for Minecraft: a crafting grid that tells its menu of every change.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;

public class TransientCraftingContainer extends SimpleContainer implements CraftingContainer {
    private final AbstractContainerMenu menu;
    private final int width;
    private final int height;

    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) {
        super(width * height);
        this.menu = menu;
        this.width = width;
        this.height = height;
    }

    @Override
    public void setChanged() {
        menu.slotsChanged(this);
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = super.removeItemNoUpdate(slot);
        // Unlike Minecraft, whose removeItemNoUpdate leaves the menu unnotified, this stub tells
        // it of the removal.
        setChanged();
        return stack;
    }

    @Override
    public CraftingInput asCraftInput() {
        return CraftingInput.of(width, height, getItems());
    }
}
