package net.velreren.backpack_mod;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/**
 * The host's part for tests: the mod loads once per JVM (surefire forks one per test class), then one
 * world whose new players become Minecraft's player.
 */
public final class TestWorld {
    private static MinecraftServer server;

    private TestWorld() {
    }

    public static synchronized MinecraftServer start(Dist dist) {
        if (server == null) {
            ModLoader.load(dist);
            server = new MinecraftServer();
        }
        return server;
    }

    /** A fresh player, made the client's player, with no screen open. */
    public static ServerPlayer newPlayer() {
        ServerPlayer player = server.addPlayer("Player" + server.getPlayerList().getPlayers().size());
        Minecraft.getInstance().player = player;
        Minecraft.getInstance().setScreen(null);
        return player;
    }
}
