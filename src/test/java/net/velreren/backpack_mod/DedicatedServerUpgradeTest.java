/*
 * Starts the test world as a dedicated server and checks upgrade behaviour that runs on server
 * ticks. It covers feeding while the backpack is closed, cooking progress kept across closing and
 * reopening, tool swap contents, and the client's open-backpack and sort payloads reaching the
 * server. openWith opens a backpack holding an upgrade and stores its player. open() uses that
 * same player's backpack again, so it only works after openWith.
 */
package net.velreren.backpack_mod;

import static net.velreren.backpack_mod.TestWorld.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.velreren.backpack_mod.init.ModItems;
import net.velreren.backpack_mod.network.BackpackNetworking;
import net.velreren.backpack_mod.screen.custom.BackpackMenu;
import net.velreren.backpack_mod.screen.custom.sort.BackpackSortMode;
import net.velreren.backpack_mod.screen.custom.sort.packet.SortBackpackPayload;

import org.junit.jupiter.api.Test;

/**
 * On a dedicated server: the client's payloads, feeding with no menu open,
 * smelting ticked once, and upgrade contents kept through the player ticks after closing.
 */
class DedicatedServerUpgradeTest {
    /**
     * Started once when the class loads, and shared by all its tests.
     */
    private static final MinecraftServer SERVER = TestWorld.start(Dist.DEDICATED_SERVER);
    private ServerPlayer player;

    @Test
    void feedsFromTheCarriedBackpackUntilTurnedOff() {
        BackpackMenu menu = openWith(ModItems.FEED_UPGRADE.get());
        put(menu, 0, new ItemStack(Items.BREAD, 3));
        player.closeContainer();
        player.getFoodData().setFoodLevel(10);
        // With the menu closed, a single tick at food 10 eats one bread, raising food to 15 and
        // saturation to 11.
        SERVER.tick();
        assertEquals(15, player.getFoodData().getFoodLevel());
        assertEquals(11.0F, player.getFoodData().getSaturationLevel());

        menu = open();
        assertEquals(2, menu.slots.get(0).getItem().getCount());
        player.getFoodData().setFoodLevel(10);
        // After reopening, one more bread is eaten within 21 ticks, leaving 1 in the slot.
        tick(21);
        assertEquals(15, player.getFoodData().getFoodLevel());
        assertEquals(1, menu.slots.get(0).getItem().getCount());
        // Button 8 of the menu turns feeding off, so 30 ticks at food 10 afterwards eat nothing.
        Minecraft.getInstance().gameMode.handleInventoryButtonClick(menu.containerId, 8);
        player.closeContainer();
        player.getFoodData().setFoodLevel(10);
        tick(30);
        assertEquals(10, player.getFoodData().getFoodLevel());
    }

    @Test
    void smeltsOncePerTickAndKeepsUpgradeContentsAfterClosing() {
        Item[][] upgrades = { { ModItems.FURNACE_UPGRADE.get(), Items.RAW_IRON, Items.IRON_INGOT },
                { ModItems.BLAST_UPGRADE.get(), Items.RAW_IRON, Items.IRON_INGOT }, { ModItems.SMOKER_UPGRADE.get(), Items.BEEF, Items.COOKED_BEEF } };
        for (Item[] upgrade : upgrades) {
            BackpackMenu menu = openWith(upgrade[0]);
            // Input goes in slot 74 and fuel in slot 75; the cooked item is expected in slot 76.
            put(menu, 74, new ItemStack(upgrade[1], 2));
            put(menu, 75, new ItemStack(Items.COAL));
            tick(100);
            assertEquals(100, menu.getCookProgressScaled(200));
            player.closeContainer();
            // Progress still reads 100 out of 200 after closing and five ticks, so it is neither
            // reset nor advanced while the menu is closed; 100 more ticks after reopening finish
            // the item.
            tick(5);
            menu = open();
            assertEquals(100, menu.getCookProgressScaled(200));
            tick(100);
            assertEquals(upgrade[2], menu.slots.get(76).getItem().getItem());
        }

        BackpackMenu menu = openWith(ModItems.TOOL_SWAP_UPGRADE.get());
        put(menu, 77, new ItemStack(Items.IRON_AXE));
        player.closeContainer();
        tick(5);
        // The axe placed in tool slot 77 is still there after closing and ticking.
        assertEquals(Items.IRON_AXE, open().slots.get(77).getItem().getItem());
    }

    @Test
    void clientsOpenRequestAndSortPayloadReachTheServer() {
        player = newPlayer();
        ItemStack backpack = new ItemStack(ModItems.IRON_BACKPACK.get());
        player.setItemSlot(EquipmentSlot.OFFHAND, backpack);
        // The client request makes the server open a BackpackMenu whose backpackStack is the same
        // offhand stack object.
        BackpackNetworking.sendOpenBackpackPacket();
        BackpackMenu menu = (BackpackMenu) player.containerMenu;
        assertSame(backpack, menu.backpackStack);

        put(menu, 4, new ItemStack(Items.STONE));
        put(menu, 9, new ItemStack(Items.DIRT));
        // Stone in slot 4 and dirt in slot 9 are sorted alphabetically, so dirt moves to slot 0
        // and stone to slot 1.
        Minecraft.getInstance().getConnection().send(new ServerboundCustomPayloadPacket(new SortBackpackPayload(BackpackSortMode.ALPHABETICAL)));
        assertEquals(Items.DIRT, menu.slots.get(0).getItem().getItem());
        assertEquals(Items.STONE, menu.slots.get(1).getItem().getItem());
    }

    private BackpackMenu openWith(Item upgrade) {
        BackpackMenu menu = openBackpackWith(upgrade);
        player = (ServerPlayer) menu.getPlayerInventory().player;
        return menu;
    }

    private BackpackMenu open() {
        return useBackpack(player);
    }
}
