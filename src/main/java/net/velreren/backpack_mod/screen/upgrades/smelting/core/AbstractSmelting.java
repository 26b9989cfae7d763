/*
 * Builds a furnace block entity at the origin, outside any level. Its purpose is to expose the
 * protected fuel burn duration lookup, so other code can ask how many ticks a fuel item lasts.
 */
package net.velreren.backpack_mod.screen.upgrades.smelting.core;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

// Detached furnace block entity, only used to query fuel burn durations.
public class AbstractSmelting extends AbstractFurnaceBlockEntity {
    public AbstractSmelting() {
        super(BlockEntityType.FURNACE, BlockPos.ZERO, Blocks.FURNACE.defaultBlockState(), RecipeType.SMELTING);
    }

    public int getBurnTime(ItemStack fuel) {
        // Hands the item to the inherited lookup. An item that isn't fuel gives 0.
        return getBurnDuration(fuel);
    }

    @Override
    protected Component getDefaultName() {
        return Component.literal("temp");
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        // Always returns null, so this entity offers no menu.
        return null;
    }
}
