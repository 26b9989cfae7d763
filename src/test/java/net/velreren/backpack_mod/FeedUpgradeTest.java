/*
 * Checks the feed upgrade eating from an open backpack on the client dist: how much it restores,
 * its cooldown, that it skips non-food, and that its on/off toggle is stored on the backpack item.
 * openWith opens a backpack holding the upgrade, stores its player and puts the given food in slot
 * 0. hungryFor sets food to 10, ticks, and asserts that nothing was eaten.
 */
package net.velreren.backpack_mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static net.velreren.backpack_mod.TestWorld.*;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.velreren.backpack_mod.init.ModItems;
import net.velreren.backpack_mod.item.custom.BackpackItem;
import net.velreren.backpack_mod.screen.custom.BackpackMenu;
import net.velreren.backpack_mod.screen.custom.BackpackScreen;

import org.junit.jupiter.api.Test;

/**
 * The feed upgrade eats from the open backpack; its cooldown, food bar, food and toggle rules.
 */
class FeedUpgradeTest {
    private static final MinecraftServer SERVER = TestWorld.start(Dist.CLIENT);
    private ServerPlayer player;

    @Test
    void feedUpgradeEatsAndItsToggleStaysWithTheBackpack() {
        BackpackScreen screen = openWith(new ItemStack(Items.BREAD, 3));
        player.getFoodData().setFoodLevel(10);
        // One tick at food 10 eats one bread, giving food 15 and saturation 11.
        SERVER.tick();
        assertEquals(15, player.getFoodData().getFoodLevel());
        assertEquals(11.0F, player.getFoodData().getSaturationLevel());

        // The toggle at this screen offset writes its state onto the backpack stack at inventory
        // index 0, as isFeedEnabled reads it from there.
        click(screen, 199, 18);
        assertFalse(BackpackItem.isFeedEnabled(player.getInventory().items.get(0)));
        hungryFor(30);
        screen.keyPressed(256, 0, 0);
        // The backpack is closed and reopened, and the toggle stays off: food is still unchanged
        // after the second 30 ticks.
        useBackpack(player);
        screen = screen();
        hungryFor(30);
        // Turning feeding back on eats the second of the three breads on the next tick, leaving 1.
        click(screen, 199, 18);
        SERVER.tick();
        assertEquals(15, player.getFoodData().getFoodLevel());
        assertEquals(1, screen.getMenu().slots.get(0).getItem().getCount());
    }

    @Test
    void feedToggleOfABackpackWornInTheChestSlotStopsFeeding() {
        player = newPlayer();
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ModItems.BACKPACK.get()));
        pressB();
        BackpackMenu menu = screen().getMenu();
        // The upgrade is put into upgrade slot 27 by hand, because a backpack worn in the chest
        // slot is opened with the key instead of through openWith.
        put(menu, 27, new ItemStack(ModItems.FEED_UPGRADE.get()));
        put(menu, 0, new ItemStack(Items.BREAD, 3));
        click(screen(), 199, 18);
        hungryFor(30);
        // The first click turned feeding off, as hungryFor confirms; this second click must turn
        // it back on for the worn backpack's menu.
        click(screen(), 199, 18);
        assertTrue(menu.isFeedEnabled());
    }

    private void hungryFor(int ticks) {
        player.getFoodData().setFoodLevel(10);
        tick(ticks);
        assertEquals(10, player.getFoodData().getFoodLevel());
    }

    @Test
    void eatsOneFoodEveryTwentyTicksOnlyWhenHungry() {
        // Keeps the slot's stack object and watches its count, so this relies on the slot holding
        // the same stack while bread is eaten.
        ItemStack bread = openWith(new ItemStack(Items.BREAD, 5)).getMenu().slots.get(0).getItem();
        // With the food bar left as it is, a tick eats nothing.
        SERVER.tick();
        assertEquals(5, bread.getCount());

        player.getFoodData().setFoodLevel(0);
        // From food 0, one bread is gone after 21 ticks and the very next tick eats another,
        // leaving food at 10 after two breads.
        tick(21);
        assertEquals(4, bread.getCount());
        SERVER.tick();
        assertEquals(3, bread.getCount());
        assertEquals(10, player.getFoodData().getFoodLevel());
    }

    @Test
    void skipsWhatIsNotFoodAndAppliesEffects() {
        BackpackMenu menu = openWith(new ItemStack(Items.STONE)).getMenu();
        put(menu, 1, new ItemStack(Items.GOLDEN_APPLE));
        player.getFoodData().setFoodLevel(10);
        SERVER.tick();
        // Stone in slot 0 is left alone and the golden apple in slot 1 is eaten, taking food from
        // 10 to 14 and adding regeneration, then absorption, in that order.
        assertEquals(14, player.getFoodData().getFoodLevel());
        assertEquals(1, menu.slots.get(0).getItem().getCount());
        assertEquals(0, menu.slots.get(1).getItem().getCount());
        assertEquals(List.of(MobEffects.REGENERATION, MobEffects.ABSORPTION),
                player.getActiveEffects().stream().map(MobEffectInstance::getEffect).toList());
    }

    private BackpackScreen openWith(ItemStack food) {
        BackpackMenu menu = openBackpackWith(ModItems.FEED_UPGRADE.get());
        player = (ServerPlayer) menu.getPlayerInventory().player;
        put(menu, 0, food);
        return screen();
    }
}
