package net.velreren.backpack_mod.network.handler;

import net.minecraft.server.level.ServerPlayer;
import net.velreren.backpack_mod.screen.custom.BackpackMenu;
import net.velreren.backpack_mod.screen.custom.sort.BackpackSortMode;

/**
 * Server-side work for payloads sent from the backpack screen.
 */
public class ServerPlayHandler {

    /**
     * Sorts the backpack the player has open; a player with another menu open is ignored.
     */
    public static void handleSortBackpack(ServerPlayer player, BackpackSortMode mode) {
        if (player.containerMenu instanceof BackpackMenu menu) {
            menu.sortBackpack(mode);
        }
    }
}
