/*
 * Holds an opened backpack's screen state on both sides: a 28-slot storage container (27 storage
 * slots plus an upgrade slot at index 27), the player's inventory, and off-screen slots for a
 * crafting grid, a shared smelting container and three tool-swap slots. On the server, the
 * constructor reads smelting items, timers and tool-swap items from the backpack stack's custom
 * data. removed writes them back along with the storage contents, so open and close work on one
 * stack instance. clickMenuButton turns screen button ids into toggles, upgrade removals, the feed
 * flag or a sort. The three smelting timers reach the client through one synced three-int block
 * that the rendering helpers read.
 */
package net.velreren.backpack_mod.screen.custom;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.velreren.backpack_mod.init.ModMenuTypes;
import net.velreren.backpack_mod.item.custom.BackpackItem;
import net.velreren.backpack_mod.screen.custom.slot.LockedBackpackSlot;
import net.velreren.backpack_mod.screen.custom.slot.UpgradeSlot;
import net.velreren.backpack_mod.screen.custom.sort.BackpackSortMode;
import net.velreren.backpack_mod.screen.upgrades.crafting_upgrade.CraftingUpgrade;
import net.velreren.backpack_mod.screen.upgrades.feed_upgrade.FeedUpgrade;
import net.velreren.backpack_mod.screen.upgrades.smelting.blast_upgrade.BlastUpgrade;
import net.velreren.backpack_mod.screen.upgrades.smelting.core.AbstractFurnaceContainer;
import net.velreren.backpack_mod.screen.upgrades.smelting.furnace_upgrade.FurnaceUpgrade;
import net.velreren.backpack_mod.screen.upgrades.smelting.smoker_upgrade.SmokerUpgrade;
import net.velreren.backpack_mod.screen.upgrades.tool_swap.ToolSwapUpgrade;
import net.velreren.backpack_mod.screen.upgrades.tool_swap.core.AbstractToolSwapContainer;
import net.velreren.backpack_mod.screen.upgrades.tool_swap.slot.ToolSwapSlot;

import top.theillusivec4.curios.api.CuriosApi;

public class BackpackMenu extends AbstractContainerMenu {

    /**
     * Storage slots 0..26 plus the upgrade slot at container index 27; the client constructor
     * builds a container of exactly this size and checkContainerSize demands at least this many.
     */
    public static final int BACKPACK_SIZE = 28;

    /**
     * Checked in clickMenuButton after ids 0..8; sorting with it happens only on the server-side
     * menu.
     */
    public static final int SORT_BUTTON_ID = 9;

    private final SimpleContainer container;
    public Slot furnaceInputSlot;
    public Slot furnaceFuelSlot;
    public Slot furnaceOutputSlot;
    public Slot toolSwapSlot1;
    public Slot toolSwapSlot2;
    public Slot toolSwapSlot3;

    public Slot upgradeSlot;
    /**
     * Index 0 holds remaining burn time, 1 the total burn time of the current fuel and 2 cook
     * progress, as written by the sync methods and read by isBurning and the scaling helpers.
     */
    private final ContainerData furnaceData = new SimpleContainerData(3);
    /**
     * Bound to this menu, so changes to the grid reach slotsChanged; its contents are never saved
     * and are handed back to the player in removed.
     */
    private final TransientCraftingContainer craftMatrix;
    private final ResultContainer craftResult = new ResultContainer();
    private final Inventory playerInventory;
    private final Level level;
    /**
     * The exact stack instance that was opened: stillValid compares by identity and removed writes
     * data onto it, so a copy would break both. Empty on the client.
     */
    public final ItemStack backpackStack;
    /**
     * Shared by the furnace, blast and smoker upgrades; wired in the constructor as 0 input, 1
     * fuel, 2 output.
     */
    private final AbstractFurnaceContainer furnaceContainer;
    /**
     * Index into the player's main item list, or -1 when the stack is not there.
     */
    private final int backpackIndex;
    /**
     * Three tool slots, loaded from ToolSwapInventory on open and written back on close only while
     * the tool swap upgrade is installed.
     */
    private final AbstractToolSwapContainer toolSwapContainer;

    private final CraftingUpgrade craftingUpgrade;
    private final FurnaceUpgrade furnaceUpgrade;
    private final BlastUpgrade blastUpgrade;
    private final SmokerUpgrade smokerUpgrade;
    private final ToolSwapUpgrade toolSwapUpgrade;
    private final FeedUpgrade feedUpgrade;

    // Client-side shadow states used by the UI, one per upgrade
    private boolean furnaceEnabled = true;
    /**
     * On the server these become true during loading, because the constructor passes
     * furnaceEnabled (still true) to syncBlast and syncSmoker.
     */
    private boolean blastEnabled = true;
    private boolean smokerEnabled = true;
    private boolean feedEnabled = true;
    private boolean toolSwapEnabled = true;

    /**
     * Client-side constructor: the buffer is not read. The slots start empty and are filled by the
     * server's slot sync, no saved state is loaded because the stack is empty, and backpackIndex
     * ends up -1.
     */
    public BackpackMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        this(id, inv, new SimpleContainer(BACKPACK_SIZE), ItemStack.EMPTY);
    }

    /**
     * Slot order fixes the menu indices that quickMoveStack relies on: 0..26 storage, 27 upgrade,
     * 28..54 main inventory, 55..63 hotbar, 64..72 crafting grid, 73 craft result, 74..76 furnace
     * input, fuel and output, 77..79 tool swap. Inserting or reordering a slot shifts every later
     * index.
     */
    public BackpackMenu(int id, Inventory inv, SimpleContainer container, ItemStack backpackStack) {
        super(ModMenuTypes.BACKPACK_MENU.get(), id);
        this.container = container;
        this.playerInventory = inv;
        this.level = inv.player.level();
        this.backpackStack = backpackStack;
        // indexOf compares by identity, so of two equal backpacks the opened one is found. It gives
        // -1 when the stack is not in the main inventory (always the case for the empty client
        // stack). getBackpackStack treats -1 as "no backpack".
        this.backpackIndex = inv.items.indexOf(backpackStack);

        // Create upgrades
        this.furnaceUpgrade = new FurnaceUpgrade(this);
        // Each upgrade gets a reference to this menu, so it can reach the containers and level
        // through the getters below.
        this.blastUpgrade = new BlastUpgrade(this);
        this.smokerUpgrade = new SmokerUpgrade(this);
        this.craftingUpgrade = new CraftingUpgrade(this);
        this.furnaceContainer = new AbstractFurnaceContainer();
        this.feedUpgrade = new FeedUpgrade(this);
        this.toolSwapUpgrade = new ToolSwapUpgrade(this);
        this.toolSwapContainer = new AbstractToolSwapContainer();

        // Container data sync
        addDataSlots(furnaceData);

        // Seed client-side shadow state so UI renders correctly on open
        furnaceEnabled = true;

        // Load saved upgrade state if backpack is valid
        if (!level.isClientSide && !backpackStack.isEmpty()) {
            // Only the server loads saved state; the client receives items through slot sync and
            // timers through furnaceData.
            CustomData cd = backpackStack.get(DataComponents.CUSTOM_DATA);
            if (cd != null) {
                // copyTag returns a copy, so reading from it leaves the stack's stored data
                // untouched.
                CompoundTag tag = cd.copyTag();

                // Shared furnace inventory
                if (tag.contains("FurnaceInventory")) {
                    CompoundTag invTag = tag.getCompound("FurnaceInventory");
                    ContainerHelper.loadAllItems(invTag, furnaceContainer.getItems(), level.registryAccess());
                }

                // getInt yields 0 for a missing key, so a backpack with no saved smelting state
                // starts with all three timers at 0.
                int burnTime = tag.getInt("FurnaceBurnTime");
                int burnTimeTotal = tag.getInt("FurnaceBurnTimeTotal");
                int cookTime = tag.getInt("FurnaceCookTime");

                // All smelting upgrades start from the furnace keys
                furnaceUpgrade.load(burnTime, burnTimeTotal, cookTime);
                // All three sync calls below write the same three furnaceData values, so the data
                // ends up holding the shared timers once; they differ only in which enabled flag
                // they set.
                syncFurnace(burnTime, burnTimeTotal, cookTime, furnaceEnabled);

                blastUpgrade.load(burnTime, burnTimeTotal, cookTime);
                syncBlast(burnTime, burnTimeTotal, cookTime, furnaceEnabled);

                smokerUpgrade.load(burnTime, burnTimeTotal, cookTime);
                syncSmoker(burnTime, burnTimeTotal, cookTime, furnaceEnabled);

                // Load tool swap inventory if it exists
                if (tag.contains("ToolSwapInventory")) {
                    CompoundTag invTag = tag.getCompound("ToolSwapInventory");
                    ContainerHelper.loadAllItems(invTag, toolSwapContainer.getItems(), level.registryAccess());
                }
            }
        }

        // Rejects a container smaller than BACKPACK_SIZE before any slot refers to its indices.
        checkContainerSize(container, BACKPACK_SIZE);
        container.startOpen(inv.player);

        // Backpack slots (3x9)
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                // Container index column + row * 9 covers 0..26 with an 18-pixel pitch from (8,
                // 18); for example, row 2, column 8 is index 26 at (152, 54).
                this.addSlot(new Slot(container, column + row * 9, 8 + column * 18, 18 + row * 18));
            }
        }

        // Upgrade slot (top-right, outside the 3x9 grid)
        this.upgradeSlot = this.addSlot(new UpgradeSlot(container, BACKPACK_SIZE - 1, 177, 18));

        // Player inventory (3x9)
        int invY = 18 + 66; // 84
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 9; ++column) {
                // Inventory indices 9..35 are the main rows: row 0, column 0 gives 9 and row 2,
                // column 8 gives 8 + 18 + 9 = 35.
                int index = column + row * 9 + 9;
                this.addSlot(new LockedBackpackSlot(playerInventory, index, 8 + column * 18, invY + row * 18, backpackStack));
            }
        }

        // Hotbar
        int hotbarY = invY + 58; // 142
        for (int column = 0; column < 9; ++column) {
            // Hotbar indices 0..8 become menu slots 55..63. Adding them after the main rows makes
            // the shift-click range 28..63 cover both.
            this.addSlot(new LockedBackpackSlot(playerInventory, column, 8 + column * 18, hotbarY, backpackStack));
        }

        // Crafting upgrade slots (hidden) - moved out of view
        this.craftMatrix = new TransientCraftingContainer(this, 3, 3);

        // Hide slots far offscreen
        int hiddenX = -2000;
        // The hidden slots still belong to the menu, so their contents sync to the client and the
        // public slot fields expose them to other code.
        int hiddenY = -2000;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                // Grid index col + row * 3 runs 0..8, filling menu slots 64..72.
                this.addSlot(new Slot(craftMatrix, col + row * 3, hiddenX, hiddenY));
            }
        }

        // Menu slot 73. quickMoveStack's crafting range stops at 72, so shift-clicking the result
        // reaches the final branch and moves nothing.
        this.addSlot(new ResultSlot(inv.player, craftMatrix, craftResult, 9, hiddenX, hiddenY));

        // Furnace upgrade slots (hidden) - moved out of view
        this.furnaceInputSlot = this.addSlot(new Slot(furnaceContainer, 0, hiddenX, hiddenY));
        this.furnaceFuelSlot = this.addSlot(new Slot(furnaceContainer, 1, hiddenX, hiddenY));
        this.furnaceOutputSlot = this.addSlot(new Slot(furnaceContainer, 2, hiddenX, hiddenY) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // The output slot accepts no placement by players, only removal.
                return false;
            }
        });

        // Tool swap slots (hidden) - moved out of view
        this.toolSwapSlot1 = this.addSlot(new ToolSwapSlot(toolSwapContainer, 0, hiddenX, hiddenY));
        this.toolSwapSlot2 = this.addSlot(new ToolSwapSlot(toolSwapContainer, 1, hiddenX, hiddenY));
        this.toolSwapSlot3 = this.addSlot(new ToolSwapSlot(toolSwapContainer, 2, hiddenX, hiddenY));
    }

    /**
     * The smelting upgrades advance only on the server and only when installed. The feed upgrade
     * is ticked here with no side check. Each call advances everything by one step, so the caller
     * sets the rate.
     */
    public void tick() {
        if (!getLevel().isClientSide && this.furnaceUpgrade.hasUpgrade()) {
            this.furnaceUpgrade.tick();
        }
        if (!getLevel().isClientSide && this.blastUpgrade.hasUpgrade()) {
            this.blastUpgrade.tick();
        }
        if (!getLevel().isClientSide && this.smokerUpgrade.hasUpgrade()) {
            this.smokerUpgrade.tick();
        }

        // Feed upgrade tick
        this.getFeedUpgrade().tick(this.playerInventory.player);
    }

    // ===== Item Sorting =====

    private BackpackSortMode sortMode = BackpackSortMode.ALPHABETICAL;

    public BackpackSortMode getSortMode() {
        return sortMode;
    }

    /**
     * Changes only this menu instance's field; the sort button uses the mode held by the
     * server-side menu.
     */
    public void cycleSortMode() {
        sortMode = sortMode.next();
    }

    /**
     * Sort backpack items using the comparator of the given mode.
     * This sorts only the 27-slot backpack container (not upgrade slot or player inventory).
     */
    public void sortBackpack(BackpackSortMode mode) {
        // Runs on the server only; the client sees the result through broadcastChanges below.
        if (this.level.isClientSide) return;

        // Collect all items from backpack
        List<ItemStack> itemList = new ArrayList<>();
        // Empty slots are skipped, so the result is compacted. Stacks in slots 3 and 10 end up in
        // slots 0 and 1, ordered by the comparator, and slots 2..26 become empty. Equal stacks are
        // not merged.
        for (int i = 0; i < 27; i++) {  // Only the first 27 slots (not upgrade slot)
            ItemStack stack = container.getItem(i);
            if (!stack.isEmpty()) {
                itemList.add(stack);
            }
        }

        // Sort using the comparator from the selected mode
        itemList.sort(mode.getComparator());

        // Clear the backpack
        for (int i = 0; i < 27; i++) {
            // Clearing all 27 slots first ensures no slot keeps a stale stack when fewer items are
            // re-inserted.
            container.setItem(i, ItemStack.EMPTY);
        }

        // Re-insert sorted items
        for (int i = 0; i < itemList.size(); i++) {
            // itemList holds at most 27 entries, so the indices stay within 0..26.
            container.setItem(i, itemList.get(i));
        }

        container.setChanged();
        // Sends the changed slots to the client now instead of waiting for the next sync.
        broadcastChanges();
    }

    // ===== Client-side accessors =====

    public boolean isFeedEnabled() {
        return this.feedEnabled;
    }

    /**
     * The *Client setters change only the local flag; they touch neither furnaceData nor any
     * upgrade.
     */
    public void setFeedEnabledClient(boolean v) {
        this.feedEnabled = v;
    }

    public boolean isFurnaceEnabled() {
        return this.furnaceEnabled;
    }

    public void setFurnaceEnabledClient(boolean v) {
        this.furnaceEnabled = v;
    }

    public boolean isToolSwapEnabled() {
        return this.toolSwapEnabled;
    }

    public void setToolSwapEnabledClient(boolean v) {
        this.toolSwapEnabled = v;
    }

    /**
     * Whichever sync method ran last decides the three synced timer values.
     */
    public void syncFurnace(int burnTime, int burnTimeTotal, int cookTime, boolean enabled) {
        furnaceData.set(0, burnTime);
        furnaceData.set(1, burnTimeTotal);
        furnaceData.set(2, cookTime);
        this.furnaceEnabled = enabled;
    }

    public boolean isBlastEnabled() {
        return this.blastEnabled;
    }

    public void setBlastEnabledClient(boolean v) {
        this.blastEnabled = v;
    }

    public void syncBlast(int burnTime, int burnTimeTotal, int cookTime, boolean enabled) {
        furnaceData.set(0, burnTime);
        furnaceData.set(1, burnTimeTotal);
        furnaceData.set(2, cookTime);
        this.blastEnabled = enabled;
    }

    public boolean isSmokerEnabled() {
        return this.smokerEnabled;
    }

    public void setSmokerEnabledClient(boolean v) {
        this.smokerEnabled = v;
    }

    public void syncSmoker(int burnTime, int burnTimeTotal, int cookTime, boolean enabled) {
        furnaceData.set(0, burnTime);
        furnaceData.set(1, burnTimeTotal);
        furnaceData.set(2, cookTime);
        this.smokerEnabled = enabled;
    }

    // ===== Rendering helpers for the Screen =====

    public boolean isBurning() {
        return furnaceData.get(0) > 0;
    }

    /**
     * Scales remaining fuel to an icon size. With burnTime 800, total 1600 and icon 14 the result
     * is 800 * 14 / 1600 = 7. A total of 0 or less returns 0 instead of dividing, and integer
     * division rounds down.
     */
    public int getBurnLeftScaled(int icon) {
        int burnTime = furnaceData.get(0);
        int burnTimeTotal = furnaceData.get(1);
        if (burnTimeTotal <= 0) return 0;
        return burnTime * icon / burnTimeTotal;
    }

    /**
     * Scales cook progress against FurnaceUpgrade.COOK_TIME_TOTAL: with cookTime at half that
     * constant and arrow 24 the result is 12. Blast and smoker progress use the same constant,
     * since all three share furnaceData.
     */
    public int getCookProgressScaled(int arrow) {
        int cookTime = furnaceData.get(2);
        return cookTime * arrow / FurnaceUpgrade.COOK_TIME_TOTAL;
    }

    /**
     * Each remove method returns at once on the client, so only the server-side menu changes
     * upgrade state.
     */
    public void removeCraftingUpgrade(Player player) {
        if (player.level().isClientSide) {
            return;
        }

        this.getCraftingUpgrade().removeUpgrade();
    }

    public void removeFurnaceUpgrade(Player player) {
        if (player.level().isClientSide) {
            return;
        }

        this.getFurnaceUpgrade().removeUpgrade();
    }

    public void removeBlastUpgrade(Player player) {
        if (player.level().isClientSide) {
            return;
        }

        this.getBlastUpgrade().removeUpgrade();
    }

    public void removeSmokerUpgrade(Player player) {
        if (player.level().isClientSide) {
            return;
        }

        this.getSmokerUpgrade().removeUpgrade();
    }

    public AbstractToolSwapContainer getToolSwapContainer() {
        return this.toolSwapContainer;
    }

    /**
     * Button ids: 0 removes crafting, 1..3 toggle furnace, blast and smoker, 4..6 remove those
     * three, 7 toggles tool swap, 8 flips feed and 9 sorts. Ids 0..7 return true on either side.
     * Ids 8 and 9 act only on the server, so on the client they fall through to the sound and the
     * superclass answer, like an unknown id.
     */
    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (id == 0) {
            this.removeCraftingUpgrade(player);
            return true;
        } else if (id == 1) {
            // Toggles run on whichever side handles the click; there is no side check here.
            this.getFurnaceUpgrade().toggle();
            return true;
        } else if (id == 2) {
            this.getBlastUpgrade().toggle();
            return true;
        } else if (id == 3) {
            this.getSmokerUpgrade().toggle();
            return true;
        } else if (id == 4) {
            this.removeFurnaceUpgrade(player);
            return true;
        } else if (id == 5) {
            this.removeBlastUpgrade(player);
            return true;
        } else if (id == 6) {
            this.removeSmokerUpgrade(player);
            return true;
        } else if (id == 7) {
            this.getToolSwapUpgrade().toggle();
            return true;
        } else if (id == 8 && !player.level().isClientSide) {
            // The opened stack itself: backpackIndex is -1 for a backpack worn in the chest,
            // offhand or Curios slot.
            boolean currentState = BackpackItem.isFeedEnabled(backpackStack);
            // The flag is written onto the stack itself, so this does not change the menu's
            // feedEnabled field.
            BackpackItem.setFeedEnabled(backpackStack, !currentState);
            return true;
        } else if (id == SORT_BUTTON_ID && !player.level().isClientSide) {
            sortBackpack(sortMode);
            return true;
        }

        // Only ids that no branch handled reach this point; handled ids return without the sound.
        player.playSound(SoundEvents.UI_BUTTON_CLICK.value(), 1.0f, 1.0f);
        return super.clickMenuButton(player, id);
    }

    @Override
    public boolean stillValid(Player player) {
        if (this.level.isClientSide) {
            return true;
        }
        // With no opened stack there is nothing to match, so the server closes the menu.
        if (backpackStack.isEmpty()) {
            return false;
        }
        Inventory inventory = player.getInventory();
        // getContainerSize counts the main, armor and offhand slots, so a backpack worn on the
        // chest or held in the offhand still matches.
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            // Identity check, not item equality: the menu stays valid only while this exact
            // ItemStack instance is still somewhere in the player's inventory or Curios slots. A
            // copy or a split of it closes the menu. The client always answers true and leaves the
            // decision to the server.
            if (inventory.getItem(i) == backpackStack) {
                return true;
            }
        }
        // A backpack opened from a Curios slot stays valid while that same stack is still worn
        // there.
        return CuriosApi.getCuriosHelper().getEquippedCurios(player).map(curios -> {
            // getEquippedCurios returns an Optional; when it is empty, orElse makes the result
            // false.
            for (int i = 0; i < curios.getSlots(); i++) {
                if (curios.getStackInSlot(i) == backpackStack) return true;
            }
            return false;
        }).orElse(false);
    }

    @Override
    public void slotsChanged(Container inventory) {
        // The superclass runs first. Then only the crafting grid, the storage container and the
        // tool swap container trigger extra work.
        super.slotsChanged(inventory);

        // Recalculate crafting when any crafting input changes (matrix or backpack contents)
        if (!this.level.isClientSide && (inventory == this.craftMatrix || inventory == this.container)) {
            // Runs on the server only; the client gets the new result through normal slot sync.
            this.craftingUpgrade.updateCraftingResult();
        }

        // Mark tool swap container as dirty when its slots change, so it will be saved.
        if (inventory == this.toolSwapContainer) {
            this.toolSwapContainer.setChanged();
        }
    }

    @Override
    public void removed(Player player) {
        // Order matters. Storage is saved first, and each later block re-reads the stack's custom
        // data before writing, so keys set by earlier blocks survive unless a later block writes
        // the same key.
        super.removed(player);
        this.container.stopOpen(player);

        // Save current container contents to the backpack item
        if (!this.level.isClientSide && !backpackStack.isEmpty()) {
            BackpackItem.saveContainer(backpackStack, this.container, this.level.registryAccess());
        }

        // Return any items left in crafting slots to player inventory (server-side only)
        if (!this.level.isClientSide) {
            // Each of the nine grid slots goes to the player's inventory, not back into the
            // backpack.
            for (int i = 0; i < this.craftMatrix.getContainerSize(); i++) {
                ItemStack stack = this.craftMatrix.getItem(i);
                if (!stack.isEmpty()) {
                    // Inventory.add shrinks the stack by the amount it accepted. Anything it
                    // cannot fit is dropped, since the grid is discarded.
                    player.getInventory().add(stack);
                    if (!stack.isEmpty()) player.drop(stack, false);
                }
            }
        }

        // Save furnace state back to backpack item (server-side only)
        if (!this.level.isClientSide && !backpackStack.isEmpty() && this.furnaceUpgrade.hasUpgrade()) {
            // copyTag returns a copy, so the edits below take effect only through the set call at
            // the end of the block.
            CustomData cd = backpackStack.get(DataComponents.CUSTOM_DATA);
            CompoundTag tag = cd != null ? cd.copyTag() : new CompoundTag();

            // Save furnace inventory
            CompoundTag invTag = new CompoundTag();
            ContainerHelper.saveAllItems(invTag, this.furnaceContainer.getItems(), this.level.registryAccess());
            tag.put("FurnaceInventory", invTag);

            // Save furnace state
            tag.putInt("FurnaceBurnTime", furnaceUpgrade.getBurnTime());
            tag.putInt("FurnaceBurnTimeTotal", furnaceUpgrade.getBurnTimeTotal());
            tag.putInt("FurnaceCookTime", furnaceUpgrade.getCookTime());

            backpackStack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        }

        // With several smelting upgrades installed, each block rewrites the same four keys in the
        // order furnace, blast, smoker, so the last installed one decides the saved timers. All
        // three save the same shared furnaceContainer items.
        if (!this.level.isClientSide && !backpackStack.isEmpty() && this.blastUpgrade.hasUpgrade()) {
            CustomData cd = backpackStack.get(DataComponents.CUSTOM_DATA);
            CompoundTag tag = cd != null ? cd.copyTag() : new CompoundTag();

            // Saved under the furnace keys, which the constructor reads for every smelting upgrade
            CompoundTag blastInvTag = new CompoundTag();
            ContainerHelper.saveAllItems(blastInvTag, this.furnaceContainer.getItems(), this.level.registryAccess());
            tag.put("FurnaceInventory", blastInvTag);
            tag.putInt("FurnaceBurnTime", this.blastUpgrade.getBurnTime());
            tag.putInt("FurnaceBurnTimeTotal", this.blastUpgrade.getBurnTimeTotal());
            tag.putInt("FurnaceCookTime", this.blastUpgrade.getCookTime());

            backpackStack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        }

        if (!this.level.isClientSide && !backpackStack.isEmpty() && this.smokerUpgrade.hasUpgrade()) {
            CustomData cd = backpackStack.get(DataComponents.CUSTOM_DATA);
            CompoundTag tag = cd != null ? cd.copyTag() : new CompoundTag();

            // Saved under the furnace keys, which the constructor reads for every smelting upgrade
            CompoundTag smokerInvTag = new CompoundTag();
            ContainerHelper.saveAllItems(smokerInvTag, this.furnaceContainer.getItems(), this.level.registryAccess());
            tag.put("FurnaceInventory", smokerInvTag);
            tag.putInt("FurnaceBurnTime", this.smokerUpgrade.getBurnTime());
            tag.putInt("FurnaceBurnTimeTotal", this.smokerUpgrade.getBurnTimeTotal());
            tag.putInt("FurnaceCookTime", this.smokerUpgrade.getCookTime());

            backpackStack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        }

        // Save tool swap inventory back to backpack item (server-side only)
        if (!this.level.isClientSide && !backpackStack.isEmpty() && this.toolSwapUpgrade.hasUpgrade()) {
            // Without the tool swap upgrade this block is skipped, leaving any ToolSwapInventory
            // already on the stack unchanged.
            CustomData cd = backpackStack.get(DataComponents.CUSTOM_DATA);
            CompoundTag tag = cd != null ? cd.copyTag() : new CompoundTag();

            // Save tool swap inventory
            CompoundTag toolSwapInvTag = new CompoundTag();
            ContainerHelper.saveAllItems(toolSwapInvTag, this.toolSwapContainer.getItems(), this.level.registryAccess());
            tag.put("ToolSwapInventory", toolSwapInvTag);

            backpackStack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        }
    }

    public Container getCraftMatrix() {
        return this.craftMatrix;
    }

    public Container getCraftResult() {
        return this.craftResult;
    }

    public CraftingUpgrade getCraftingUpgrade() {
        return this.craftingUpgrade;
    }

    public FeedUpgrade getFeedUpgrade() {
        return this.feedUpgrade;
    }

    public FurnaceUpgrade getFurnaceUpgrade() {
        return this.furnaceUpgrade;
    }

    public BlastUpgrade getBlastUpgrade() {
        return this.blastUpgrade;
    }

    public SmokerUpgrade getSmokerUpgrade() {
        return this.smokerUpgrade;
    }

    public ToolSwapUpgrade getToolSwapUpgrade() {
        return this.toolSwapUpgrade;
    }

    public Inventory getPlayerInventory() {
        return this.playerInventory;
    }

    public SimpleContainer getContainer() {
        return this.container;
    }

    public Level getLevel() {
        return this.level;
    }

    public int getBackpackIndex() {
        return this.backpackIndex;
    }

    /**
     * Reads whatever is at the opening index now, which can differ from backpackStack if the
     * inventory changed since opening; an index of -1 gives EMPTY.
     */
    public ItemStack getBackpackStack(Player player) {
        return this.backpackIndex >= 0 ? this.playerInventory.getItem(this.backpackIndex) : ItemStack.EMPTY;
    }

    /**
     * Returns a copy of the slot's stack as it was before the move, or EMPTY when nothing moved;
     * the superclass shift-click handling uses this to decide whether to repeat.
     */
    @Override
    public ItemStack quickMoveStack(Player player, int slotIndex) {
        ItemStack transferredStack = ItemStack.EMPTY;
        Slot moveSlot = this.slots.get(slotIndex);
        if (moveSlot != null && moveSlot.hasItem()) {
            ItemStack slotStack = moveSlot.getItem();
            // The copy is taken before moveItemStackTo shrinks slotStack in place, so the caller
            // sees the original amount.
            transferredStack = slotStack.copy();
            // Backpack slots: 0..26, Upgrade slot: 27, Player inventory + hotbar: 28..63, Crafting grid: 64..72
            int start_backpack = 0;
            int end_backpack = 27;
            int upgradeSlotIndex = 27;
            int start_inventory = 28;
            int end_inventory = 64;
            int crafting_start = 64;
            int crafting_end = 73;

            // Furnace slots move into the backpack first, then into the player inventory.
            if (moveSlot == this.furnaceInputSlot || moveSlot == this.furnaceFuelSlot || moveSlot == this.furnaceOutputSlot) {
                // The furnace slots are matched by identity first, because their indices 74..76
                // lie outside every range below.
                if (!this.moveItemStackTo(slotStack, start_backpack, end_backpack, false) &&
                    !this.moveItemStackTo(slotStack, start_inventory, end_inventory, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (slotIndex == upgradeSlotIndex) {
                // The upgrade item moves only into the player's inventory and hotbar, never into
                // storage.
                if (!this.moveItemStackTo(slotStack, start_inventory, end_inventory, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (slotIndex >= crafting_start && slotIndex < crafting_end) {
                // reverse = true fills from slot 63, the end of the hotbar, downward.
                if (!this.moveItemStackTo(slotStack, start_inventory, end_inventory, true)) {
                    return ItemStack.EMPTY;
                }
            } else if (slotIndex >= start_backpack && slotIndex < end_backpack) {
                if (!this.moveItemStackTo(slotStack, start_inventory, end_inventory, false)) {
                    return ItemStack.EMPTY;
                }
            } else if (slotIndex >= start_inventory && slotIndex < end_inventory) {
                // Inventory and hotbar items move into storage 0..26 only. The exclusive end bound
                // keeps them out of the upgrade slot 27.
                if (!this.moveItemStackTo(slotStack, start_backpack, end_backpack, false)) {
                    return ItemStack.EMPTY;
                }
            } else {
                // Reached by the craft result slot 73 and the tool swap slots 77..79.
                return ItemStack.EMPTY;
            }

            // An emptied source slot is set to EMPTY; a partly moved one is only marked changed.
            if (slotStack.isEmpty()) {
                moveSlot.set(ItemStack.EMPTY);
            } else {
                moveSlot.setChanged();
            }
        }

        return transferredStack;
    }
}
