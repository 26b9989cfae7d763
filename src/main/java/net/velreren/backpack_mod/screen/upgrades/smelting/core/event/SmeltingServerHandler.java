package net.velreren.backpack_mod.screen.upgrades.smelting.core.event;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.velreren.backpack_mod.screen.custom.BackpackMenu;

/**
 * Ticks the smelting upgrades of open backpack menus on a dedicated server. The client dist already
 * ticks whole menus in BackpackModClient.onServerTick, so registering there too would smelt twice.
 */
public class SmeltingServerHandler {

    public static void register() {
        if (FMLEnvironment.dist.isDedicatedServer()) {
            NeoForge.EVENT_BUS.addListener(SmeltingServerHandler::onServerTick);
        }
    }

    private static void onServerTick(ServerTickEvent.Pre event) {
        for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
            if (player.containerMenu instanceof BackpackMenu menu) {
                // Each upgrade's tick returns at once unless its item sits in slot 27.
                menu.getFurnaceUpgrade().tick();
                menu.getBlastUpgrade().tick();
                menu.getSmokerUpgrade().tick();
            }
        }
    }
}
