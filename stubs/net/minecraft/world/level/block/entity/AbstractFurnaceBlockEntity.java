// Stand-in for Minecraft: the furnace block entity, as far as the mod uses it: fuel burn times.
package net.minecraft.world.level.block.entity;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractFurnaceBlockEntity {
    private static final Map<Item, Integer> FUEL = Map.of(
            Items.COAL, 1600, Items.CHARCOAL, 1600, Items.OAK_PLANKS, 300, Items.STICK, 100, Items.LAVA_BUCKET, 20000);

    protected AbstractFurnaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state,
                                         RecipeType<? extends AbstractCookingRecipe> recipeType) {
    }

    /** Ticks one item burns for; 0 for what is not fuel. */
    protected int getBurnDuration(ItemStack fuel) {
        return fuel.isEmpty() ? 0 : FUEL.getOrDefault(fuel.getItem(), 0);
    }

    protected abstract Component getDefaultName();

    protected abstract AbstractContainerMenu createMenu(int containerId, Inventory inventory);
}
