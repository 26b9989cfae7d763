package net.velreren.backpack_mod;

import static net.velreren.backpack_mod.TestWorld.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.velreren.backpack_mod.init.ModItems;
import net.velreren.backpack_mod.screen.custom.BackpackMenu;

import org.junit.jupiter.api.Test;

/**
 * Jobs 12, 15 and 16 on a dedicated server: feeding with no menu open, smelting ticked once, and
 * upgrade contents kept through the player ticks after closing.
 */
class DedicatedServerUpgradeTest {
    private static final MinecraftServer SERVER = TestWorld.start(Dist.DEDICATED_SERVER);
    private ServerPlayer player;

    @Test
    void feedsFromTheCarriedBackpackUntilTurnedOff() {
        BackpackMenu menu = openWith(ModItems.FEED_UPGRADE.get());
        put(menu, 0, new ItemStack(Items.BREAD, 3));
        player.closeContainer();
        player.getFoodData().setFoodLevel(10);
        SERVER.tick();
        assertEquals(15, player.getFoodData().getFoodLevel());

        menu = open();
        assertEquals(2, menu.slots.get(0).getItem().getCount());
        player.getFoodData().setFoodLevel(10);
        tick(21);
        assertEquals(15, player.getFoodData().getFoodLevel());
        assertEquals(1, menu.slots.get(0).getItem().getCount());
        Minecraft.getInstance().gameMode.handleInventoryButtonClick(menu.containerId, 8);
        player.closeContainer();
        player.getFoodData().setFoodLevel(10);
        tick(30);
        assertEquals(10, player.getFoodData().getFoodLevel());
    }

    @Test
    void smeltsOncePerTickAndKeepsUpgradeContentsAfterClosing() {
        BackpackMenu menu = openWith(ModItems.FURNACE_UPGRADE.get());
        put(menu, 74, new ItemStack(Items.RAW_IRON, 2));
        put(menu, 75, new ItemStack(Items.COAL));
        tick(100);
        assertEquals(100, menu.getCookProgressScaled(200));
        player.closeContainer();
        tick(5);
        menu = open();
        assertEquals(100, menu.getCookProgressScaled(200));
        tick(100);
        assertEquals(Items.IRON_INGOT, menu.slots.get(76).getItem().getItem());

        menu = openWith(ModItems.TOOL_SWAP_UPGRADE.get());
        put(menu, 77, new ItemStack(Items.IRON_AXE));
        player.closeContainer();
        tick(5);
        assertEquals(Items.IRON_AXE, open().slots.get(77).getItem().getItem());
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
