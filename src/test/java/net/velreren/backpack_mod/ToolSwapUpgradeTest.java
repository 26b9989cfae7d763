/*
 * Checks the tool swap upgrade through the backpack screen: the panel's layout, tools kept across
 * a reopen, the toggle, the panel closing when the upgrade is removed, and which items the tool
 * slots accept. openWithToolSwapUpgrade starts the world if needed and opens a fresh player's
 * backpack with the upgrade in slot 27. It keeps that player in the field for useBackpack and for
 * direct slot clicks, and returns the open screen.
 */
package net.velreren.backpack_mod;

import static net.velreren.backpack_mod.TestWorld.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.velreren.backpack_mod.init.ModItems;
import net.velreren.backpack_mod.screen.custom.BackpackMenu;
import net.velreren.backpack_mod.screen.custom.BackpackScreen;

import org.junit.jupiter.api.Test;

/**
 * The tool swap upgrade's panel, slots and toggle.
 */
class ToolSwapUpgradeTest {
    private ServerPlayer player;

    @Test
    void toolSwapSlotsKeepTheirToolsAcrossReopening() {
        BackpackScreen screen = openWithToolSwapUpgrade();
        BackpackMenu menu = screen.getMenu();
        click(screen, 177, 18);
        // With the panel open, the first tool slot sits at x 179 and the upgrade slot moves to x
        // 202.
        assertEquals(179, menu.toolSwapSlot1.x);
        assertEquals(202, menu.upgradeSlot.x);
        menu.setCarried(new ItemStack(Items.IRON_PICKAXE));
        click(screen, 180, 37);
        click(screen, 202, 18);
        click(screen, 199, 18);
        // The pickaxe goes into the first tool slot, which is slot 78 of the menu, and after the
        // click at 199,18 the upgrade is expected to be off.
        assertFalse(menu.getToolSwapUpgrade().enabled);

        screen.keyPressed(256, 0, 0);
        menu = useBackpack(player);
        // After escape and a reopen, the pickaxe is still in slot 78.
        assertEquals(Items.IRON_PICKAXE, menu.slots.get(78).getItem().getItem());

        // Taking the upgrade out closes the open panel.
        screen = screen();
        click(screen, 177, 18);
        menu.clicked(27, 0, ClickType.PICKUP, player);
        screen.render(new GuiGraphics(), 0, 0, 0);
        // The check comes after a render of the screen; with the panel closed, the first tool slot
        // is expected at x -2000.
        assertEquals(-2000, menu.toolSwapSlot1.x);
    }

    @Test
    void toolSwapSlotsTakeOnlyTools() {
        BackpackMenu menu = openWithToolSwapUpgrade().getMenu();
        for (Item tool : List.of(Items.IRON_SWORD, Items.IRON_PICKAXE, Items.IRON_AXE, Items.IRON_SHOVEL, Items.IRON_HOE, Items.SHEARS)) {
            menu.setCarried(new ItemStack(tool));
            menu.clicked(79, 0, ClickType.PICKUP, player);
            assertEquals(tool, menu.slots.get(79).getItem().getItem());
            // The second click picks the tool back up, so the slot is empty for the next item.
            menu.clicked(79, 0, ClickType.PICKUP, player);
        }
        // Stone, food, an elytra and the backpack itself are refused, and the slot stays empty.
        for (Item other : List.of(Items.STONE, Items.BREAD, Items.ELYTRA, ModItems.BACKPACK.get())) {
            menu.setCarried(new ItemStack(other));
            menu.clicked(79, 0, ClickType.PICKUP, player);
            assertTrue(menu.slots.get(79).getItem().isEmpty());
        }
    }

    private BackpackScreen openWithToolSwapUpgrade() {
        TestWorld.start(Dist.CLIENT);
        player = (ServerPlayer) openBackpackWith(ModItems.TOOL_SWAP_UPGRADE.get()).getPlayerInventory().player;
        return screen();
    }
}
