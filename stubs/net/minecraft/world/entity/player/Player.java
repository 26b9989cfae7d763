// Stand-in for Minecraft: a player with inventory, food bar and open menu. Server and client share one
// player object here.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.FMLEnvironment;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final FoodData foodData = new FoodData();
    private final String name;
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    private int containerCounter;
    /** What the player was told and what they dropped, for whoever looks. */
    public final List<Component> messages = new ArrayList<>();
    public final List<ItemStack> dropped = new ArrayList<>();

    protected Player(Level level, String name) {
        super(level);
        this.name = name;
        this.inventoryMenu = new InventoryMenu(inventory, !level.isClientSide, this);
        this.containerMenu = inventoryMenu;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    /** Hands, armour and offhand live in the inventory. */
    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.ordinal() - EquipmentSlot.FEET.ordinal());
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.ordinal() - EquipmentSlot.FEET.ordinal(), stack);
        }
    }

    /** Builds the menu and makes it the open one; the client's own player also gets its screen. */
    public void openMenu(MenuProvider provider) {
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, inventory, this);
        if (menu == null) return;
        containerMenu = menu;
        if (isClientPlayer()) MenuScreens.openScreen(menu, inventory, provider.getDisplayName());
    }

    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
        if (isClientPlayer()) Minecraft.getInstance().setScreen(null);
    }

    private boolean isClientPlayer() {
        return FMLEnvironment.dist.isClient() && Minecraft.getInstance().player == this;
    }

    /** Closes a menu that is no longer valid, as the game does every tick. */
    public void tick() {
        if (containerMenu != inventoryMenu && !containerMenu.stillValid(this)) closeContainer();
    }

    public void drop(ItemStack stack, boolean includeThrowerName) {
        dropped.add(stack);
    }

    public void sendSystemMessage(Component message) {
        messages.add(message);
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
    }
}
