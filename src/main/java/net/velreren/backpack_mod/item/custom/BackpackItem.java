/*
 * Defines the backpack item in six tiers and keeps its contents in the stack's own custom data, so
 * the stack itself is the storage. Opening it, through use or openBackpack, loads a fresh
 * SimpleContainer from that data with getContainer and hands it, together with the live stack, to
 * BackpackMenu. saveContainer writes a container back into the stack. The stack-upgrade tier and
 * display name also sit in custom data. The feed toggle and feed cooldown are separate data
 * components, so rebuilding custom data in saveContainer leaves them untouched.
 */
package net.velreren.backpack_mod.item.custom;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.velreren.backpack_mod.init.ModDataComponents;
import net.velreren.backpack_mod.screen.custom.BackpackMenu;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BackpackItem extends Item {
    public static final String ITEMS_TAG = "Items";
    public static final String NAME_TAG = "displayName";
    public static final String FEED_ENABLED_TAG = "FeedEnabled";

    /**
     * Each tier pairs a slot count with a number of upgrade slots. getContainer below sizes its
     * container from BackpackMenu.BACKPACK_SIZE, not from these values.
     */
    public enum Tier {
        BASE(27, 1),       // 3 rows
        COPPER(45, 2),     // 5 rows
        IRON(45, 3),       // 5 rows
        GOLD(55, 4),
        DIAMOND(66, 4),
        NETHERITE(89, 5);

        public final int size;
        public final int upgradeSlots;

        Tier(int size, int upgradeSlots) {
            this.size = size;
            this.upgradeSlots = upgradeSlots;
        }
    }

    private final Tier tier;

    public BackpackItem(Properties properties, Tier tier) {
        // stacksTo(1) overrides whatever stack size the caller set, because a stack of two
        // backpacks would share one set of components and so one inventory.
        super(properties.stacksTo(1));
        this.tier = tier;
    }
    public Tier getTier() {
        return tier;
    }

    @NotNull
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // Only the server builds the container and opens the menu. sidedSuccess returns SUCCESS on
        // the client, so the hand swing plays, and CONSUME on the server.
        if (!level.isClientSide) {
            SimpleContainer container = getContainer(stack, level.registryAccess());
            player.openMenu(menuProvider(stack, container));
        }

        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    /**
     * Opens the backpack at an index into the player's own inventory. An empty slot or an item
     * that is not a backpack returns without opening anything.
     */
    public static void openBackpack(ServerPlayer player, Player targetPlayer, int backpackSlot) {
        ItemStack backpackStack = player.getInventory().getItem(backpackSlot);
        if (backpackStack.isEmpty() || !(backpackStack.getItem() instanceof BackpackItem)) {
            return;
        }

        SimpleContainer container = BackpackItem.getContainer(backpackStack, player.level().registryAccess());

        // The lambda captures the stack taken straight from the inventory slot, so the menu is
        // tied to that held stack.
        player.openMenu(new SimpleMenuProvider(
                (windowId, inv, p) -> new BackpackMenu(windowId, inv, container, backpackStack),
                Component.translatable("container.backpack_mod.backpack")));
    }

    private MenuProvider menuProvider(ItemStack stack, SimpleContainer container) {
        return new SimpleMenuProvider((windowId, playerInv, player)
                -> new BackpackMenu(windowId, playerInv, container, stack),
                Component.translatable("container.backpack_mod.backpack"));
    }

    /**
     * Builds a container of BackpackMenu.BACKPACK_SIZE slots whatever the tier and fills it from
     * the nested Items compound. A stack with no custom data, or no Items key, gives all empty
     * slots. Reading goes through copyTag, so the stack is not changed here.
     */
    public static SimpleContainer getContainer(ItemStack stack, HolderLookup.Provider registries) {
        SimpleContainer container = new SimpleContainer(BackpackMenu.BACKPACK_SIZE);

        NonNullList<ItemStack> items = NonNullList.withSize(container.getContainerSize(), ItemStack.EMPTY);

        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        if (customData != null) {
            CompoundTag tag = customData.copyTag();

            if (tag.contains(ITEMS_TAG)) {
                // loadAllItems places each saved entry by its Slot index. It skips indices outside
                // the list, and slots with no entry stay EMPTY.
                ContainerHelper.loadAllItems(tag.getCompound(ITEMS_TAG), items, registries);
            }
        }

        // items was sized from the container, so both bounds are equal and every slot is copied.
        for (int i = 0; i < items.size() && i < container.getContainerSize(); i++) {
            container.setItem(i, items.get(i));
        }

        return container;
    }

    /**
     * Rebuilds custom data from scratch: only the item list and an existing NAME_TAG string and
     * STACK_UPGRADE_KEY tier are written, and no other key is carried over.
     */
    public static void saveContainer(ItemStack stack, SimpleContainer container, HolderLookup.Provider registries) {
        CompoundTag itemsTag = new CompoundTag();

        NonNullList<ItemStack> items = NonNullList.withSize(container.getContainerSize(), ItemStack.EMPTY);
        for (int i = 0; i < container.getContainerSize(); i++) {
            items.set(i, container.getItem(i));
        }

        // saveAllItems writes its own Items list inside itemsTag, so the stored form is an Items
        // list nested in an Items compound. getContainer reads it back by taking the outer
        // compound first. Empty slots are not written and come back as EMPTY.
        ContainerHelper.saveAllItems(itemsTag, items, registries);

        CompoundTag root = new CompoundTag();
        root.put(ITEMS_TAG, itemsTag);

        CustomData oldData = stack.get(DataComponents.CUSTOM_DATA);
        if (oldData != null && oldData.copyTag().contains(NAME_TAG)) {
            root.putString(NAME_TAG, oldData.copyTag().getString(NAME_TAG));
        }
        // Keeping the stack tier here means that saving after setStackTier does not reset the
        // upgrade.
        if (oldData != null && oldData.contains(STACK_UPGRADE_KEY)) {
            root.putInt(STACK_UPGRADE_KEY, oldData.copyTag().getInt(STACK_UPGRADE_KEY));
        }

        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(root));
    }

    @Override
    public boolean canFitInsideContainerItems() {
        // Returning false keeps vanilla item holders that check this, such as shulker boxes and
        // bundles, from taking a backpack, so inventories are not nested.
        return false;
    }

    @Nullable
    @Override
    public EquipmentSlot getEquipmentSlot(ItemStack stack) {
        // Every backpack stack maps to the chest slot, so equipping it uses the chestplate
        // position.
        return EquipmentSlot.CHEST;
    }

    public static final String STACK_UPGRADE_KEY = "StackUpgradeTier";

    /**
     * getInt gives 0 for a missing key, so a stack with no custom data and a stack with no tier
     * set both read as tier 0.
     */
    public static int getStackTier(ItemStack backpack) {
        CustomData data = backpack.get(DataComponents.CUSTOM_DATA);
        if (data == null) return 0;

        return data.copyTag().getInt(STACK_UPGRADE_KEY);
    }

    /**
     * Unlike saveContainer, this copies the existing tag, so the items and the name survive and
     * only the tier key is replaced.
     */
    public static void setStackTier(ItemStack backpack, int tier) {
        CustomData data = backpack.get(DataComponents.CUSTOM_DATA);
        CompoundTag tag = data != null ? data.copyTag() : new CompoundTag();
        tag.putInt(STACK_UPGRADE_KEY, tier);
        backpack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    /**
     * Tiers 1 to 5 raise the per-slot limit; for example, tier 3 gives 196. Tier 0 and any other
     * value fall back to 64.
     */
    public static int getMaxStackForTier(int tier) {
        return switch (tier) {
            case 1 -> 96;
            case 2 -> 128;
            case 3 -> 196;
            case 4 -> 256;
            case 5 -> 512;
            default -> 64;
        };
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
                                List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
        // Holding Shift shows the tier label; otherwise a general hint line is shown. The switch
        // has no default, so a new Tier constant will not compile until it gets a case here.
        if (Screen.hasShiftDown()) {
            Component backpack_tier = switch (tier) {
                case BASE -> Component.translatable("backpack_mod.tooltip.item.backpack.tier.base");
                case COPPER -> Component.translatable("backpack_mod.tooltip.item.backpack.tier.copper");
                case IRON -> Component.translatable("backpack_mod.tooltip.item.backpack.tier.iron");
                case GOLD -> Component.translatable("backpack_mod.tooltip.item.backpack.tier.gold");
                case DIAMOND -> Component.translatable("backpack_mod.tooltip.item.backpack.tier.diamond");
                case NETHERITE -> Component.translatable("backpack_mod.tooltip.item.backpack.tier.netherite");
            };

            tooltipComponents.add(backpack_tier);
        } else {
            tooltipComponents.add(Component.translatable("backpack_mod.tooltip.item.backpack"));
        }
    }

    public static boolean isFeedEnabled(ItemStack backpack) {
        // A missing component counts as enabled, so a fresh backpack feeds by default.
        return backpack.getOrDefault(ModDataComponents.FEED_ENABLED.get(), true);
    }

    public static void setFeedEnabled(ItemStack backpack, boolean enabled) {
        backpack.set(ModDataComponents.FEED_ENABLED.get(), enabled);
    }

    public static int getFeedCooldown(ItemStack backpack) {
        // A missing cooldown reads as 0.
        return backpack.getOrDefault(ModDataComponents.FEED_COOLDOWN.get(), 0);
    }

    public static void setFeedCooldown(ItemStack backpack, int cooldown) {
        backpack.set(ModDataComponents.FEED_COOLDOWN.get(), cooldown);
    }
}
