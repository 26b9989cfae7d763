/*
 * Drives the furnace, blast and smoker upgrades through real ticks of the test world and checks
 * cooking, fuel use, what survives a reopen, and removal. Each test first calls openWith, which
 * gives a fresh player an opened backpack with the upgrade in slot 27 and keeps that player in the
 * field, so later useBackpack calls and inventory checks see the same player. smelt works through
 * the screen's clicks and renders. fuelRules and the other tests change the furnace slots through
 * set, which ticks the server once after each change.
 */
package net.velreren.backpack_mod;

import static net.velreren.backpack_mod.TestWorld.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.velreren.backpack_mod.init.ModItems;
import net.velreren.backpack_mod.screen.custom.BackpackMenu;
import net.velreren.backpack_mod.screen.custom.BackpackScreen;

import org.junit.jupiter.api.Test;

/**
 * The furnace, blast and smoker upgrades, and the fuel and output rules they share.
 */
class SmeltingUpgradeTest {
    /**
     * The arrow texture; the render check keeps only the draws of it and compares their heights.
     */
    private static final ResourceLocation ARROW = BackpackMod.id("textures/gui/backpack/furnace_widget/progress_bar.png");
    /**
     * Started in the static initializer, so the mod is loaded and the world exists before any test
     * asks for a new player; start returns the same server on later calls in this JVM.
     */
    private static final MinecraftServer SERVER = TestWorld.start(Dist.CLIENT);
    /**
     * Set by openWith; JUnit makes a new instance per test method, so it holds the player of the
     * last openWith in the running test.
     */
    private ServerPlayer player;

    @Test
    void furnaceUpgradeSmelts() {
        smelt(ModItems.FURNACE_UPGRADE.get(), Items.RAW_IRON, Items.IRON_INGOT);
    }

    @Test
    void blastUpgradeBlasts() {
        smelt(ModItems.BLAST_UPGRADE.get(), Items.RAW_IRON, Items.IRON_INGOT);
    }

    @Test
    void smokerUpgradeSmokes() {
        smelt(ModItems.SMOKER_UPGRADE.get(), Items.BEEF, Items.COOKED_BEEF);
    }

    /** Half a cook with 100 ticks toggled off in the middle, reopened, the other half; then the remove button. */
    private void smelt(Item upgrade, Item input, Item result) {
        BackpackScreen screen = openWith(upgrade);
        // The click at 177,18 opens the upgrade panel; the input slot's x of 180 shows that it is
        // open.
        click(screen, 177, 18);
        assertEquals(180, screen.getMenu().furnaceInputSlot.x);
        // Slot 74 is the input, 75 the fuel and 76 the output; two coal go in so the later checks
        // can see that only one was taken.
        put(screen.getMenu(), 74, new ItemStack(input));
        put(screen.getMenu(), 75, new ItemStack(Items.COAL, 2));
        // Each of the three upgrades is expected to take 200 working ticks per item: 50 here, 50
        // after the pause, then 100 more, with the result appearing only on the last tick.
        tick(50);
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, 0, 0, 0);
        // Exactly one arrow is drawn, 13 pixels high, after 50 of the 200 ticks.
        assertEquals(List.of(13), graphics.draws.stream().filter(draw -> ARROW.equals(draw.texture())).map(GuiGraphics.Draw::h).toList());
        click(screen, 177, 18);
        // The button at 199,18 switches the upgrade off, so the 100 ticks that follow must leave
        // the progress at 50 of 200.
        click(screen, 199, 18);
        tick(100);
        assertEquals(50, screen.getMenu().getCookProgressScaled(200));
        // Switched back on for 50 more ticks, which bring the cook to half.
        click(screen, 199, 18);
        tick(50);

        // Key 256 is GLFW's escape key; it closes the screen, so the checks below read a freshly
        // opened menu.
        screen.keyPressed(256, 0, 0);
        useBackpack(player);
        screen = screen();
        BackpackMenu menu = screen.getMenu();
        assertEquals(input, menu.slots.get(74).getItem().getItem());
        // One coal is left: the first was taken when cooking began, and the pause took none.
        assertEquals(1, menu.slots.get(75).getItem().getCount());
        assertEquals(100, menu.getCookProgressScaled(200));
        // 1501 of 1600 left means the coal has burned about 100 ticks, the working ones; the 100
        // paused ticks spent none.
        assertEquals(1501, menu.getBurnLeftScaled(1600));
        // 99 more ticks leave the output empty, and the 100th finishes the cook, for 200 working
        // ticks in all.
        tick(99);
        assertTrue(menu.slots.get(76).getItem().isEmpty());
        tick(1);
        assertEquals(result, menu.slots.get(76).getItem().getItem());
        // The second coal stays in the slot because the first has not burned out.
        assertEquals(1, menu.slots.get(75).getItem().getCount());

        click(screen, 177, 18);
        screen.render(new GuiGraphics(), 0, 0, 0);
        // The button at 222,22 of the open panel removes the upgrade; slot 0 holds the backpack,
        // so the upgrade is expected in inventory slot 1.
        click(screen, 222, 22);
        assertTrue(menu.slots.get(27).getItem().isEmpty());
        assertEquals(upgrade, player.getInventory().items.get(1).getItem());
    }

    @Test
    void fuelIsTakenOnlyWhenItBurnsAndAResultCanGoOut() {
        fuelRules(ModItems.FURNACE_UPGRADE.get(), Items.RAW_IRON, Items.IRON_INGOT);
        fuelRules(ModItems.BLAST_UPGRADE.get(), Items.RAW_IRON, Items.IRON_INGOT);
        fuelRules(ModItems.SMOKER_UPGRADE.get(), Items.BEEF, Items.COOKED_BEEF);
    }

    private void fuelRules(Item upgrade, Item input, Item result) {
        BackpackMenu menu = openWith(upgrade).getMenu();
        // Eight inputs, and no cook in this method finishes, so the count stays 8 to the end.
        ItemStack in = new ItemStack(input, 8);
        ItemStack stone = new ItemStack(Items.STONE);
        ItemStack coal = new ItemStack(Items.COAL);
        set(menu, in, stone, ItemStack.EMPTY);
        set(menu, ItemStack.EMPTY, coal, ItemStack.EMPTY);
        set(menu, in, coal, new ItemStack(Items.STONE));
        set(menu, in, coal, new ItemStack(result, 64));
        // The stone and coal stacks are the same objects across the four calls above, and none of
        // them was taken: stone is not fuel, an empty input has nothing to cook, a stone output
        // cannot take the result, and 64 results fill the output.
        assertEquals(1, stone.getCount());
        assertEquals(1, coal.getCount());
        assertEquals(0, menu.getCookProgressScaled(200));

        set(menu, in, new ItemStack(Items.STICK), ItemStack.EMPTY);
        // A stick burns for 100 ticks: the tick in set plus these 99 make 100 of the 200 cook
        // ticks, shown as 100.
        tick(99);
        assertEquals(100, menu.getCookProgressScaled(200));
        // When the stick runs out, the half-done cook drops back to 0 instead of holding its
        // progress.
        tick(1);
        assertEquals(0, menu.getCookProgressScaled(200));

        ItemStack twoCoal = new ItemStack(Items.COAL, 2);
        set(menu, in, twoCoal, ItemStack.EMPTY);
        // Over two ticks with coal, the first tick takes one coal and both ticks add progress, so
        // the scaled value is 2 and no input is used.
        tick(1);
        assertEquals(1, twoCoal.getCount());
        assertEquals(2, menu.getCookProgressScaled(200));
        assertEquals(8, in.getCount());
    }

    @Test
    void fuelThatLeavesAContainerLeavesItInTheFuelSlot() {
        for (Item upgrade : new Item[] { ModItems.FURNACE_UPGRADE.get(), ModItems.BLAST_UPGRADE.get(), ModItems.SMOKER_UPGRADE.get() }) {
            BackpackMenu menu = openWith(upgrade).getMenu();
            set(menu, new ItemStack(upgrade == ModItems.SMOKER_UPGRADE.get() ? Items.BEEF : Items.RAW_IRON), new ItemStack(Items.LAVA_BUCKET), ItemStack.EMPTY);
            assertEquals(Items.BUCKET, menu.furnaceFuelSlot.getItem().getItem());
        }
    }

    @Test
    void removeButtonsDropTheUpgradeFromAFullInventory() {
        for (Item upgrade : new Item[] { ModItems.FURNACE_UPGRADE.get(), ModItems.BLAST_UPGRADE.get(), ModItems.SMOKER_UPGRADE.get() }) {
            BackpackScreen screen = openWith(upgrade);
            // Slot 0 keeps the backpack and slots 1 to 35 fill with dirt, so the removed upgrade
            // has no room and is expected in the player's dropped list.
            for (int i = 1; i < 36; i++) player.getInventory().items.set(i, new ItemStack(Items.DIRT));
            click(screen, 177, 18);
            screen.render(new GuiGraphics(), 0, 0, 0);
            click(screen, 222, 22);
            assertEquals(upgrade, player.dropped.get(0).getItem());
            assertTrue(screen.getMenu().slots.get(27).getItem().isEmpty());
        }
    }

    /** Sets the three furnace slots and ticks once. */
    private void set(BackpackMenu menu, ItemStack input, ItemStack fuel, ItemStack output) {
        menu.furnaceInputSlot.set(input);
        menu.furnaceFuelSlot.set(fuel);
        menu.furnaceOutputSlot.set(output);
        tick(1);
    }

    private BackpackScreen openWith(Item upgrade) {
        BackpackMenu menu = openBackpackWith(upgrade);
        // The player is read from the menu, since openBackpackWith makes a new player and returns
        // only the menu.
        player = (ServerPlayer) menu.getPlayerInventory().player;
        assertSame(upgrade, menu.slots.get(27).getItem().getItem());
        // On the client dist the screen opened along with the menu, so the current screen belongs
        // to it.
        return screen();
    }
}
