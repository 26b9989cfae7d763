/*
 * Opens a fresh player's backpack with nothing in slot 27, then offers each item by carrying it
 * and clicking the slot's position on the screen. Each accepted upgrade must leave the cursor
 * empty. It is then picked back up by a direct menu click, so the slot is empty for the next one.
 * Refused items must stay carried, with the slot still empty.
 */
package net.velreren.backpack_mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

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
 * Slot 27 of the open backpack takes the six upgrades and nothing else.
 */
class UpgradeSlotTest {

    @Test
    void upgradeSlotTakesTheSixUpgradesOnly() {
        TestWorld.start(Dist.CLIENT);
        ServerPlayer player = TestWorld.newPlayer();
        player.getInventory().items.set(0, new ItemStack(ModItems.BACKPACK.get()));
        BackpackMenu menu = TestWorld.useBackpack(player);
        BackpackScreen screen = TestWorld.screen();

        List<Item> upgrades = List.of(ModItems.CRAFTING_UPGRADE.get(), ModItems.FURNACE_UPGRADE.get(), ModItems.BLAST_UPGRADE.get(),
                ModItems.SMOKER_UPGRADE.get(), ModItems.FEED_UPGRADE.get(), ModItems.TOOL_SWAP_UPGRADE.get());
        for (Item upgrade : upgrades) {
            menu.setCarried(new ItemStack(upgrade));
            // With no panel open, the point 180,21 of the screen lands on slot 27.
            TestWorld.click(screen, 180, 21);
            assertSame(upgrade, menu.slots.get(27).getItem().getItem());
            assertTrue(menu.getCarried().isEmpty());
            menu.clicked(27, 0, ClickType.PICKUP, player);
            assertSame(upgrade, menu.getCarried().getItem());
        }
        // The stack upgrade and the upgrade base are items of the mod too, yet the slot refuses
        // them just as it refuses stone and the backpack.
        for (Item other : List.of(Items.STONE, ModItems.STACK_UPGRADE.get(), ModItems.UPGRADE_BASE.get(), ModItems.BACKPACK.get())) {
            menu.setCarried(new ItemStack(other));
            TestWorld.click(screen, 180, 21);
            assertTrue(menu.slots.get(27).getItem().isEmpty());
            assertEquals(other, menu.getCarried().getItem());
        }
    }
}
