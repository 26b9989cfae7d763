/*
 * Drives the mod end to end in a test world started once on the client dist. Each test builds a
 * fresh player, opens the backpack by use or by the B key, and clicks through the real
 * BackpackScreen, so both the client screen and the server menu take part. Menu slots 0 to 26 are
 * the backpack grid, 27 the upgrade slot, 28 to 54 the main inventory and 55 to 63 the hotbar, as
 * the click sequences below rely on.
 */
package net.velreren.backpack_mod;

import static net.velreren.backpack_mod.init.ModItems.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.BiConsumer;

import com.mrcrayfish.framework.api.client.screen.widget.FrameworkButton;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ItemLike;
import net.neoforged.api.distmarker.Dist;
import net.velreren.backpack_mod.screen.custom.BackpackMenu;
import net.velreren.backpack_mod.screen.custom.BackpackScreen;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import top.theillusivec4.curios.api.CuriosApi;

/** The creative tab, the tooltip and the backpack itself, each started as a player starts it. */
class BackpackJobsTest {
    /**
     * Started once in load and shared by every test; tests tick it to let the server side react.
     */
    private static MinecraftServer server;
    /**
     * The client instance whose screen field shows which screen, if any, is open after each step.
     */
    private final Minecraft mc = Minecraft.getInstance();

    @BeforeAll
    static void load() {
        server = TestWorld.start(Dist.CLIENT);
    }

    /** The first stack in the hand, the others from inventory slot 9 on (menu slot 28). */
    private ServerPlayer playerWith(ItemStack... inventory) {
        ServerPlayer player = TestWorld.newPlayer();
        // Index 0 is the hand, so the first stack is held; later stacks go to 8 + i, e.g. the
        // second to slot 9 (menu 28) and the third to slot 10 (menu 29).
        for (int i = 0; i < inventory.length; i++) player.getInventory().setItem(i < 1 ? 0 : 8 + i, inventory[i]);
        return player;
    }

    /**
     * Clicks one pixel inside the slot's corner, turning menu coordinates into screen ones through
     * the gui offsets, so the click runs through the screen's own handling.
     */
    private void click(BackpackMenu menu, int slot, boolean shift) {
        Slot s = menu.slots.get(slot);
        BackpackScreen screen = (BackpackScreen) mc.screen;
        // shiftDown is static and read by the screen; resetting it right after keeps a shift click
        // from leaking into later clicks or tests.
        Screen.shiftDown = shift;
        screen.mouseClicked(screen.getGuiLeft() + s.x + 1, screen.getGuiTop() + s.y + 1, 0);
        Screen.shiftDown = false;
    }

    private static void assertStack(ItemLike item, int count, ItemStack stack) {
        assertEquals(item.asItem(), stack.getItem());
        assertEquals(count, stack.getCount());
    }

    @Test
    void creativeTabListsBackpacksThenUpgrades() {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(BackpackMod.id("backpack_tab"));
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        assertEquals("Backpacks", tab.getDisplayName().getString());
        // The tab must list exactly these items in this order, the six backpacks and then the
        // upgrade base and five upgrades; an item added to the tab has to be added here at its
        // place.
        assertEquals(List.of(BACKPACK.get(), COPPER_BACKPACK.get(), IRON_BACKPACK.get(), GOLD_BACKPACK.get(), DIAMOND_BACKPACK.get(),
                NETHERITE_BACKPACK.get(), UPGRADE_BASE.get(), CRAFTING_UPGRADE.get(), FURNACE_UPGRADE.get(), BLAST_UPGRADE.get(),
                SMOKER_UPGRADE.get(), FEED_UPGRADE.get()), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }

    @Test
    void tooltipShowsGenericLineAndWithShiftTheTier() {
        List<Item> backpacks = List.of(BACKPACK.get(), COPPER_BACKPACK.get(), IRON_BACKPACK.get(), GOLD_BACKPACK.get(),
                DIAMOND_BACKPACK.get(), NETHERITE_BACKPACK.get());
        List<String> tiers = List.of("Base", "Copper", "Iron", "Gold", "Diamond", "Netherite");
        for (int i = 0; i < backpacks.size(); i++) {
            ItemStack stack = new ItemStack(backpacks.get(i));
            // Without Shift the tooltip is the name plus the hint; with Shift the hint gives way
            // to the tier.
            assertEquals(List.of(stack.getHoverName().getString(), "Hold Shift for more information"), lines(stack));
            Screen.shiftDown = true;
            try {
                assertEquals(List.of(stack.getHoverName().getString(), "Tier: " + tiers.get(i)), lines(stack));
            } finally {
                Screen.shiftDown = false;
            }
        }
    }

    private static List<String> lines(ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    @Test
    void rightClickOpensBackpackMenuAndScreen() {
        ItemStack backpack = new ItemStack(BACKPACK.get());
        BackpackMenu menu = TestWorld.useBackpack(playerWith(backpack));
        // assertSame requires the menu to hold the hand's stack object itself, not an equal copy.
        assertSame(backpack, menu.backpackStack);
        BackpackScreen screen = assertInstanceOf(BackpackScreen.class, mc.screen);
        // The open screen must wrap the same menu object that useBackpack returned.
        assertSame(menu, screen.getMenu());
        assertEquals("container.backpack_mod.backpack", ((MutableComponent) screen.getTitle()).getContents());
    }

    @Test
    void keyBOpensFirstBackpackFoundAndStaysOpenElseTellsThePlayer() {
        // Each placement puts the tested backpack in one place and a second backpack in another;
        // the tested one must be the one opened, which fixes the search order as inventory, then
        // chest slot, then the Curios back slot.
        List<BiConsumer<ServerPlayer, ItemStack>> places = List.of(
                (p, s) -> {
                    p.getInventory().setItem(20, s);
                    p.setItemSlot(EquipmentSlot.CHEST, new ItemStack(BACKPACK.get()));
                },
                (p, s) -> {
                    p.setItemSlot(EquipmentSlot.CHEST, s);
                    CuriosApi.getCuriosInventory(p).get().getCurios().get("back").getStacks().setStackInSlot(0, new ItemStack(BACKPACK.get()));
                },
                (p, s) -> CuriosApi.getCuriosInventory(p).get().getCurios().get("back").getStacks().setStackInSlot(0, s));
        for (BiConsumer<ServerPlayer, ItemStack> place : places) {
            ServerPlayer player = TestWorld.newPlayer();
            ItemStack backpack = new ItemStack(GOLD_BACKPACK.get());
            place.accept(player, backpack);
            TestWorld.pressB();
            // Three server ticks check that the menu is not closed again right away, for a
            // backpack found in any of the three places.
            for (int i = 0; i < 3; i++) server.tick();
            assertSame(backpack, ((BackpackMenu) player.containerMenu).backpackStack);
            assertInstanceOf(BackpackScreen.class, mc.screen);
            player.closeContainer();
        }

        // With no backpack anywhere, B opens no menu and no screen and sends exactly one dark red
        // message carrying the translation key.
        ServerPlayer empty = TestWorld.newPlayer();
        TestWorld.pressB();
        assertSame(empty.inventoryMenu, empty.containerMenu);
        assertNull(mc.screen);
        assertEquals(1, empty.messages.size());
        MutableComponent message = (MutableComponent) empty.messages.get(0);
        assertEquals("message.backpack_mod.no_backpack", message.getContents());
        assertTrue(message.getStyle().contains(ChatFormatting.DARK_RED));
    }

    @Test
    void contentsComeBackAfterCloseAndReopen() {
        ItemStack backpack = new ItemStack(BACKPACK.get());
        ServerPlayer player = playerWith(backpack, new ItemStack(Items.STONE, 5), new ItemStack(Items.STICK, 3),
                new ItemStack(FEED_UPGRADE.get()));
        BackpackMenu menu = TestWorld.useBackpack(player);
        // Each pair picks up from a player slot and drops into the backpack: stone to grid slot 0,
        // sticks to the last grid slot 26, the feed upgrade to the upgrade slot 27.
        int[][] moves = { { 28, 0 }, { 29, 26 }, { 30, 27 } };
        for (int[] move : moves) {
            click(menu, move[0], false);
            click(menu, move[1], false);
        }
        // Escape must close both sides: the client screen, and the server menu, which falls back
        // to the player's own inventory menu.
        mc.screen.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        assertNull(mc.screen);
        assertSame(player.inventoryMenu, player.containerMenu);

        // Reopening reads the contents back from the backpack stack; slot 28 staying empty shows
        // the stone was moved, not copied.
        menu = TestWorld.useBackpack(player);
        assertStack(Items.STONE, 5, menu.slots.get(0).getItem());
        assertStack(Items.STICK, 3, menu.slots.get(26).getItem());
        assertStack(FEED_UPGRADE.get(), 1, menu.slots.get(27).getItem());
        assertTrue(menu.slots.get(28).getItem().isEmpty());
    }

    @Test
    void shiftClickMovesBothWaysFillingPartialStacksFirst() {
        // Menu 28 gets 10 stone, menu 29 gets 60 stone, menu 30 the feed upgrade, menu 31 two raw
        // iron, and inventory slot 35 (menu 54) another 60 stone.
        ServerPlayer player = playerWith(new ItemStack(BACKPACK.get()), new ItemStack(Items.STONE, 10), new ItemStack(Items.STONE, 60),
                new ItemStack(FEED_UPGRADE.get()), new ItemStack(Items.RAW_IRON, 2));
        player.getInventory().setItem(35, new ItemStack(Items.STONE, 60));
        BackpackMenu menu = TestWorld.useBackpack(player);

        // The 10 stone go to grid slot 0; the next 60 top it up by 54 to 64 before the last 6
        // start slot 1.
        click(menu, 28, true);
        click(menu, 29, true);
        assertStack(Items.STONE, 64, menu.slots.get(0).getItem());
        assertStack(Items.STONE, 6, menu.slots.get(1).getItem());

        // Moving the 64 back, menu 54's 60 are topped up to 64 first, using 4, and the remaining
        // 60 land in the first empty slot, 28.
        click(menu, 0, true);
        assertStack(Items.STONE, 64, menu.slots.get(54).getItem());
        assertStack(Items.STONE, 60, menu.slots.get(28).getItem());
        assertTrue(menu.slots.get(0).getItem().isEmpty());

        // The upgrade is carried into slot 27 and then shift-clicked back; it lands in 29, the
        // first empty player slot now that 28 holds stone.
        click(menu, 30, false);
        click(menu, 27, false);
        click(menu, 27, true);
        assertStack(FEED_UPGRADE.get(), 1, menu.slots.get(29).getItem());

        // Slot 74, past the player's slots, takes the raw iron by plain clicks, and a quick move
        // from it sends the iron to grid slot 0, emptied earlier.
        menu.clicked(31, 0, ClickType.PICKUP, player);
        menu.clicked(74, 0, ClickType.PICKUP, player);
        menu.clicked(74, 0, ClickType.QUICK_MOVE, player);
        assertStack(Items.RAW_IRON, 2, menu.slots.get(0).getItem());
        assertTrue(menu.slots.get(74).getItem().isEmpty());
    }

    @Test
    void openBackpackCannotBeMovedAndMenuClosesWhenItIsGone() {
        ItemStack backpack = new ItemStack(BACKPACK.get());
        ServerPlayer player = playerWith(backpack, new ItemStack(IRON_BACKPACK.get()));
        BackpackMenu menu = TestWorld.useBackpack(player);

        // The open backpack sits in the hand, menu slot 55; neither a click nor a shift click may
        // pick it up.
        click(menu, 55, false);
        click(menu, 55, true);
        assertTrue(menu.getCarried().isEmpty());
        assertSame(backpack, menu.slots.get(55).getItem());
        // A different backpack can still be picked up, but the test expects the click on empty
        // slot 40 to leave it on the cursor and the slot empty.
        click(menu, 28, false);
        assertStack(IRON_BACKPACK.get(), 1, menu.getCarried());
        click(menu, 40, false);
        assertStack(IRON_BACKPACK.get(), 1, menu.getCarried());
        assertTrue(menu.slots.get(40).getItem().isEmpty());

        // The menu must survive a tick while the backpack is still held, and close, client screen
        // included, on the first tick after the hand slot is emptied.
        server.tick();
        assertSame(menu, player.containerMenu);
        player.getInventory().setItem(0, ItemStack.EMPTY);
        server.tick();
        assertSame(player.inventoryMenu, player.containerMenu);
        assertNull(mc.screen);
    }

    @Test
    void sortButtonSortsByTheScreensModeAndMiddleClickCyclesIt() {
        ServerPlayer player = playerWith(new ItemStack(BACKPACK.get()), new ItemStack(Items.STICK, 20), new ItemStack(Items.DIRT, 5),
                new ItemStack(Items.STONE, 64), new ItemStack(FEED_UPGRADE.get()));
        BackpackMenu menu = TestWorld.useBackpack(player);
        // Shift-clicks stick 20, dirt 5 and stone 64 into grid slots 0, 1 and 2, then carries the
        // upgrade from slot 31 into slot 27.
        for (int slot = 28; slot < 31; slot++) click(menu, slot, true);
        click(menu, 31, false);
        click(menu, 27, false);

        // The sort button is expected as the screen's first child; the second line of its tooltip
        // names the current mode.
        FrameworkButton sort = (FrameworkButton) mc.screen.children().get(0);
        List<String> modes = List.of("Alphabetical", "Stack Size", "Mod", "Most Damaged", "Shuffle", "Alphabetical", "Stack Size");
        for (int i = 0; i < modes.size(); i++) {
            // Middle click (button 2) advances the mode and wraps after Shuffle back to
            // Alphabetical, so six presses end on Stack Size.
            if (i > 0) mc.screen.mouseClicked(sort.getX() + 1, sort.getY() + 1, 2);
            assertEquals(modes.get(i), sort.getTooltip().message().getString().split("\n")[1]);
        }
        // A left click sorts by the shown mode, Stack Size, largest first: 64 stone, 20 sticks, 5
        // dirt; the upgrade in slot 27 is not touched.
        mc.screen.mouseClicked(sort.getX() + 1, sort.getY() + 1, 0);
        assertStack(Items.STONE, 64, menu.slots.get(0).getItem());
        assertStack(Items.STICK, 20, menu.slots.get(1).getItem());
        assertStack(Items.DIRT, 5, menu.slots.get(2).getItem());
        assertStack(FEED_UPGRADE.get(), 1, menu.slots.get(27).getItem());
    }
}
