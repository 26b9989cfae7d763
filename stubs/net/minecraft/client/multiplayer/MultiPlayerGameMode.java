// Stand-in for Minecraft: the client's side of menu clicks and item use.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;

/** The client and server share one player and one menu object, so each click acts on it directly. */
public class MultiPlayerGameMode {
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        Player player = Minecraft.getInstance().player;
        AbstractContainerMenu menu = player.containerMenu;
        if (menu != null && menu.containerId == containerId) {
            menu.clickMenuButton(player, buttonId);
        }
    }

    public void handleInventoryMouseClick(int containerId, int slotId, int mouseButton, ClickType type, Player player) {
        AbstractContainerMenu menu = player.containerMenu;
        if (menu != null && menu.containerId == containerId) {
            menu.clicked(slotId, mouseButton, type, player);
        }
    }

    public InteractionResultHolder<ItemStack> useItem(Player player, InteractionHand hand) {
        return player.getItemInHand(hand).use(player.level(), player, hand);
    }
}
