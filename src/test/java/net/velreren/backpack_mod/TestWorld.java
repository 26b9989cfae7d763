package net.velreren.backpack_mod;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.velreren.backpack_mod.init.ModItems;
import net.velreren.backpack_mod.screen.custom.BackpackMenu;
import net.velreren.backpack_mod.screen.custom.BackpackScreen;

import org.lwjgl.glfw.GLFW;

/**
 * The host's part for tests: the mod loads once per JVM (surefire forks one per test class), then one
 * world whose new players become Minecraft's player; and the player's moves the tests share.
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

    /** A fresh player with a backpack in hand, opened by use, with the upgrade put in slot 27. */
    public static BackpackMenu openBackpackWith(Item upgrade) {
        ServerPlayer player = newPlayer();
        player.getInventory().items.set(0, new ItemStack(ModItems.BACKPACK.get()));
        BackpackMenu menu = useBackpack(player);
        put(menu, 27, new ItemStack(upgrade));
        return menu;
    }

    /** Uses the backpack in hand: its menu opens (and its screen, on the client dist). */
    public static BackpackMenu useBackpack(ServerPlayer player) {
        Minecraft.getInstance().gameMode.useItem(player, InteractionHand.MAIN_HAND);
        return (BackpackMenu) player.containerMenu;
    }

    /** Presses B for one client tick. */
    public static void pressB() {
        KeyMapping.click(GLFW.GLFW_KEY_B);
        Minecraft.getInstance().tick();
    }

    public static BackpackScreen screen() {
        return (BackpackScreen) Minecraft.getInstance().screen;
    }

    /** Carries the stack to the slot and left-clicks it there. */
    public static void put(AbstractContainerMenu menu, int slot, ItemStack stack) {
        menu.setCarried(stack);
        menu.clicked(slot, 0, ClickType.PICKUP, Minecraft.getInstance().player);
    }

    /** A left click at a position relative to the screen's image. */
    public static void click(BackpackScreen screen, int x, int y) {
        screen.mouseClicked(screen.getGuiLeft() + x, screen.getGuiTop() + y, 0);
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }
}
