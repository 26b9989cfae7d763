/*
 * Checks the backpack's rules one at a time, mostly by calling menu and item methods directly
 * rather than clicking the screen. It covers how contents are saved on the stack, where quick
 * moves send stacks, how each sort mode orders the grid, which slots stay usable while a backpack
 * is open, and how the B key answers when nothing is found. The world is started once and its
 * registry access is reused to save and load stacks.
 */
package net.velreren.backpack_mod;

import static net.velreren.backpack_mod.init.ModItems.BACKPACK;
import static net.velreren.backpack_mod.init.ModItems.FEED_UPGRADE;
import static net.velreren.backpack_mod.init.ModItems.UPGRADE_BASE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.ItemLike;
import net.neoforged.api.distmarker.Dist;
import net.velreren.backpack_mod.item.custom.BackpackItem;
import net.velreren.backpack_mod.network.handler.ServerPlayHandler;
import net.velreren.backpack_mod.screen.backpack_slot.BackpackInventory;
import net.velreren.backpack_mod.screen.custom.BackpackMenu;
import net.velreren.backpack_mod.screen.custom.sort.BackpackSortMode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import top.theillusivec4.curios.api.CuriosApi;

/** The rules the backpack rests on: the stored contents, shift-click ranges, sort orders, the locked slot, the key's search. */
class BackpackRulesTest {
    private static RegistryAccess registries;

    @BeforeAll
    static void load() {
        // Saving and loading item stacks takes a registry lookup, so the overworld's registry
        // access is kept for every test.
        registries = TestWorld.start(Dist.CLIENT).overworld().registryAccess();
    }

    /**
     * Puts the backpack in hotbar slot 0, the hand, so useBackpack opens this stack.
     */
    private static BackpackMenu open(ServerPlayer player, ItemStack backpack) {
        player.getInventory().setItem(0, backpack);
        return TestWorld.useBackpack(player);
    }

    private static ItemStack stack(ItemLike item, int count, int damage) {
        ItemStack stack = new ItemStack(item, count);
        // Damage 0 is left unset, so the stack keeps its default.
        if (damage > 0) stack.setDamageValue(damage);
        return stack;
    }

    @Test
    void containerRoundTripSkipsSlotsPast27KeepsTheNameAndReadsNoDataAsEmpty() {
        ItemStack backpack = new ItemStack(BACKPACK.get());
        // A backpack with no saved data reads as an empty 28-slot container: 27 grid slots plus
        // the upgrade slot.
        SimpleContainer empty = BackpackItem.getContainer(backpack, registries);
        assertEquals(28, empty.getContainerSize());
        assertTrue(empty.isEmpty());

        CompoundTag named = new CompoundTag();
        named.putString(BackpackItem.NAME_TAG, "Trip");
        backpack.set(DataComponents.CUSTOM_DATA, CustomData.of(named));
        // The saved container has 31 slots but the loaded one has 28, so the dirt in slot 30 must
        // not come back.
        SimpleContainer contents = new SimpleContainer(31);
        contents.setItem(0, new ItemStack(Items.STONE, 5));
        contents.setItem(13, stack(Items.IRON_SWORD, 1, 7));
        contents.setItem(27, new ItemStack(FEED_UPGRADE.get()));
        contents.setItem(30, new ItemStack(Items.DIRT));
        // The stack tier and the name tag set before saving must both survive saveContainer, which
        // writes to the same stack.
        BackpackItem.setStackTier(backpack, 2);
        BackpackItem.saveContainer(backpack, contents, registries);

        assertEquals("Trip", backpack.get(DataComponents.CUSTOM_DATA).copyTag().getString(BackpackItem.NAME_TAG));
        assertEquals(2, BackpackItem.getStackTier(backpack));
        SimpleContainer loaded = BackpackItem.getContainer(backpack, registries);
        assertEquals(28, loaded.getContainerSize());
        List<String> read = new ArrayList<>();
        for (int i = 0; i < 28; i++) {
            // Each entry reads slot:count item:damage, e.g. 13:1 minecraft:iron_sword:7, so the
            // sword's damage of 7 must survive as well.
            if (!loaded.getItem(i).isEmpty()) read.add(i + ":" + loaded.getItem(i) + ":" + loaded.getItem(i).getDamageValue());
        }
        assertEquals(List.of("0:5 minecraft:stone:0", "13:1 minecraft:iron_sword:7", "27:1 backpack_mod:feed_upgrade:0"), read);

        // BackpackInventory's save and load must carry the backpack stack together with its tier,
        // 2 here.
        BackpackInventory slot = new BackpackInventory();
        slot.setStack(backpack);
        BackpackInventory reloaded = new BackpackInventory();
        reloaded.load(slot.save(registries), registries);
        assertEquals(2, BackpackItem.getStackTier(reloaded.getStack()));
    }

    @Test
    void quickMoveRangesOfGridFurnaceAndFullBackpackAndNoMoveFromResultOrToolSlots() {
        ServerPlayer player = TestWorld.newPlayer();
        player.getInventory().setItem(10, new ItemStack(FEED_UPGRADE.get()));
        BackpackMenu menu = open(player, new ItemStack(BACKPACK.get()));

        // A stack quick-moved out of slot 64 is expected in slot 63, the last hotbar slot.
        menu.slots.get(64).set(new ItemStack(Items.STICK, 4));
        menu.quickMoveStack(player, 64);
        assertEquals(Items.STICK, menu.slots.get(63).getItem().getItem());

        // With all 27 grid slots full, raw iron quick-moved from slot 74 goes to the player's
        // inventory instead, first at slot 28.
        for (int i = 0; i < 27; i++) menu.slots.get(i).set(new ItemStack(Items.DIRT, 64));
        menu.slots.get(74).set(new ItemStack(Items.RAW_IRON, 3));
        menu.quickMoveStack(player, 74);
        assertEquals(Items.RAW_IRON, menu.slots.get(28).getItem().getItem());

        // The feed upgrade in slot 29 is not moved into the upgrade slot either: the call returns
        // empty, the upgrade stays put and slot 27 stays empty.
        assertTrue(menu.quickMoveStack(player, 29).isEmpty());
        assertEquals(FEED_UPGRADE.get(), menu.slots.get(29).getItem().getItem());
        assertTrue(menu.slots.get(27).getItem().isEmpty());

        // The game repeats a quick move while it reports one: a slot with no branch must report none.
        menu.slots.get(73).set(new ItemStack(Items.STICK));
        menu.slots.get(77).set(new ItemStack(Items.IRON_AXE));
        for (int slot : new int[] { 73, 77 }) {
            assertTimeoutPreemptively(Duration.ofSeconds(5), () -> menu.clicked(slot, 0, ClickType.QUICK_MOVE, player));
            // A count still at 1 shows nothing moved.
            assertEquals(1, menu.slots.get(slot).getItem().getCount());
        }
    }

    @Test
    void eachSortModeOrdersSlots0To26() {
        ServerPlayer player = TestWorld.newPlayer();
        BackpackMenu menu = open(player, new ItemStack(BACKPACK.get()));

        // Lily of the Valley must come before Lily Pad; a case-sensitive compare of these names
        // would put Lily Pad first, since 'P' sorts before 'o'.
        assertEquals(List.of(Items.BREAD, Items.LILY_OF_THE_VALLEY, Items.LILY_PAD), items(sort(player, menu, BackpackSortMode.ALPHABETICAL,
                new ItemStack(Items.LILY_PAD), new ItemStack(Items.BREAD), new ItemStack(Items.LILY_OF_THE_VALLEY))));
        // Grouped by namespace, backpack_mod before minecraft, with the input order kept inside
        // each group: feed before base, stone before dirt.
        assertEquals(List.of(FEED_UPGRADE.get(), UPGRADE_BASE.get(), Items.STONE, Items.DIRT), items(sort(player, menu, BackpackSortMode.MOD_ID,
                new ItemStack(Items.STONE), new ItemStack(FEED_UPGRADE.get()), new ItemStack(Items.DIRT), new ItemStack(UPGRADE_BASE.get()))));
        // Most damage first, 200 then 25, then the undamaged shears, with stone, which takes no
        // damage, last although it came first.
        assertEquals(List.of(Items.IRON_SWORD, Items.IRON_PICKAXE, Items.SHEARS, Items.STONE), items(sort(player, menu,
                BackpackSortMode.MOST_DAMAGED, new ItemStack(Items.STONE), stack(Items.SHEARS, 1, 0), stack(Items.IRON_PICKAXE, 1, 25),
                stack(Items.IRON_SWORD, 1, 200))));

        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < 20; i++) stacks.add(new ItemStack(Items.STONE, i + 1));
        List<ItemStack> shuffled = sort(player, menu, BackpackSortMode.SHUFFLE, stacks.toArray(ItemStack[]::new));
        assertEquals(Set.copyOf(stacks), new HashSet<>(shuffled));
        // Twenty different counts leave a 1 in 20! chance that a real shuffle returns the input
        // order.
        assertNotEquals(stacks, shuffled);
    }

    /** Puts the stacks in the last slots, sorts through the server's handler, and reads the filled slots. */
    private static List<ItemStack> sort(ServerPlayer player, BackpackMenu menu, BackpackSortMode mode, ItemStack... stacks) {
        // Stacks fill the end of the grid, e.g. three stacks go to slots 24, 25 and 26, so every
        // mode must move them.
        for (int i = 0; i < 27; i++) menu.slots.get(i).set(i < 27 - stacks.length ? ItemStack.EMPTY : stacks[i - 27 + stacks.length]);
        ServerPlayHandler.handleSortBackpack(player, mode);
        List<ItemStack> result = new ArrayList<>();
        for (int i = 0; i < 27; i++) {
            ItemStack stack = menu.slots.get(i).getItem();
            // After sorting, the first stacks.length slots must be filled and the rest empty: the
            // sort packs the grid from slot 0.
            assertEquals(i >= stacks.length, stack.isEmpty(), "slot " + i);
            if (!stack.isEmpty()) result.add(stack);
        }
        return result;
    }

    private static List<Item> items(List<ItemStack> stacks) {
        return stacks.stream().map(ItemStack::getItem).toList();
    }

    @Test
    void lockedSlotsStillTakeAndGiveOtherStacks() {
        ServerPlayer player = TestWorld.newPlayer();
        ItemStack backpack = new ItemStack(BACKPACK.get());
        player.getInventory().setItem(1, backpack.copy());
        BackpackMenu menu = open(player, backpack);
        // Slot 56 is hotbar slot 1, holding an equal copy of the open backpack; the test expects
        // it to stay free to take from and to place into.
        Slot copy = menu.slots.get(56);

        assertTrue(copy.mayPickup(player));
        assertTrue(copy.mayPlace(new ItemStack(Items.STONE)));
    }

    @Test
    void keySearchFindingNoBackpackAnywhereAnswersEachPress() {
        ServerPlayer player = TestWorld.newPlayer();
        player.getInventory().setItem(0, new ItemStack(Items.STONE));
        // Hand, chest, offhand and the Curios back slot all hold something, but none of it is a
        // backpack.
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.ELYTRA));
        player.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.BREAD));
        CuriosApi.getCuriosInventory(player).get().getCurios().get("back").getStacks().setStackInSlot(0, new ItemStack(Items.SHEARS));

        // Two presses before one tick must give two messages, one for each press, while no menu
        // opens.
        KeyMapping.click(GLFW.GLFW_KEY_B);
        KeyMapping.click(GLFW.GLFW_KEY_B);
        Minecraft.getInstance().tick();
        assertSame(player.inventoryMenu, player.containerMenu);
        assertEquals(2, player.messages.size());
    }
}
