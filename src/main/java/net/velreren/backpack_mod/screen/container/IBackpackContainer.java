/*
 * Declares the storage contract for a backpack container: its item list, writes to single slots,
 * an item handler, a tool-swap slot range, a data-changed hook and a player-interaction flag, with
 * defaults for stack multiplier and sort order.
 */
package net.velreren.backpack_mod.screen.container;

import javax.swing.SortOrder;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

public interface IBackpackContainer {

   NonNullList<ItemStack> getItems();

   void setItem(int slot, ItemStack stack);

   boolean hasToolSwapUpgrade();

   ItemStackHandler getItemHandler();

   int getToolSwapSlotCount();

   int getToolSwapStartIndex();

   default int getToolSwapEndIndex() {
      // The end index is exclusive: a start of 10 with 3 slots gives 13, so slots 10 to 12 are in
      // range.
      return this.getToolSwapStartIndex() + this.getToolSwapSlotCount();
   }

   void setDataChanged();

   void setPlayerInteraction(boolean interaction);

   boolean isPlayerInteracting();

   default int getStackMultiplier() {
      return 1;
   }

   default SortOrder getSortOrder() {
      return SortOrder.UNSORTED;
   }

   default void setSortOrder(SortOrder order) {
   }

   default boolean isSlotInToolSwapRange(int slotId) {
      return slotId >= this.getToolSwapStartIndex() && slotId < this.getToolSwapEndIndex();
   }
}
