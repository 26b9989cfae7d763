/*
 * Declares the mod's items in one deferred register under the backpack_mod namespace. Each static
 * field holds a DeferredItem handle whose factory runs only when item registration fires, after
 * register has attached ITEMS to the mod event bus; get() on a handle is valid only after that.
 * The backpacks differ only in the BackpackItem.Tier they pass and stack to one, the upgrades use
 * default properties, and the stack upgrades carry an integer level. The creative tab and the data
 * providers read these handles.
 */
package net.velreren.backpack_mod.init;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.velreren.backpack_mod.item.custom.BackpackItem;
import net.velreren.backpack_mod.item.upgrades.inventory_upgrades.StackUpgradeItem;
import net.velreren.backpack_mod.item.upgrades.utilities_upgrades.BlastUpgradeItem;
import net.velreren.backpack_mod.item.upgrades.utilities_upgrades.CraftingUpgradeItem;
import net.velreren.backpack_mod.item.upgrades.utilities_upgrades.FeedUpgradeItem;
import net.velreren.backpack_mod.item.upgrades.utilities_upgrades.FurnaceUpgradeItem;
import net.velreren.backpack_mod.item.upgrades.utilities_upgrades.SmokerUpgradeItem;
import net.velreren.backpack_mod.item.upgrades.utilities_upgrades.ToolSwapUpgradeItem;

public class ModItems {

    // Create the deferred register for items
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("backpack_mod");

    // Register your backpack item
    public static final DeferredItem<BackpackItem> BACKPACK =
            ITEMS.registerItem("backpack", props -> new BackpackItem(new Item.Properties().stacksTo(1), BackpackItem.Tier.BASE));

    /**
     * Like the base backpack, each tiered backpack differs only in the Tier passed to BackpackItem
     * and stacks to one, so two backpacks never merge into a single stack.
     */
    public static final DeferredItem<BackpackItem> COPPER_BACKPACK =
            ITEMS.registerItem("copper_backpack", props -> new BackpackItem(new Item.Properties().stacksTo(1), BackpackItem.Tier.COPPER));

    public static final DeferredItem<BackpackItem> IRON_BACKPACK =
            ITEMS.registerItem("iron_backpack", props -> new BackpackItem(new Item.Properties().stacksTo(1), BackpackItem.Tier.IRON));

    public static final DeferredItem<BackpackItem> GOLD_BACKPACK =
            ITEMS.registerItem("gold_backpack", props -> new BackpackItem(new Item.Properties().stacksTo(1), BackpackItem.Tier.GOLD));

    public static final DeferredItem<BackpackItem> DIAMOND_BACKPACK =
            ITEMS.registerItem("diamond_backpack", props -> new BackpackItem(new Item.Properties().stacksTo(1), BackpackItem.Tier.DIAMOND));

    public static final DeferredItem<BackpackItem> NETHERITE_BACKPACK =
            ITEMS.registerItem("netherite_backpack", props -> new BackpackItem(new Item.Properties().stacksTo(1), BackpackItem.Tier.NETHERITE));

    public static final DeferredItem<CraftingUpgradeItem> CRAFTING_UPGRADE =
            ITEMS.registerItem("crafting_upgrade", props -> new CraftingUpgradeItem(new Item.Properties()));

    /**
     * The registry path, not the field name, is the item's id, so models, language keys and loot
     * or recipe files must refer to this item as toolswap_upgrade.
     */
    public static final DeferredItem<ToolSwapUpgradeItem> TOOL_SWAP_UPGRADE =
            ITEMS.registerItem("toolswap_upgrade", props -> new ToolSwapUpgradeItem(new Item.Properties()));

    public static final DeferredItem<FurnaceUpgradeItem> FURNACE_UPGRADE =
            ITEMS.registerItem("furnace_upgrade", props -> new FurnaceUpgradeItem(new Item.Properties()));

    public static final DeferredItem<BlastUpgradeItem> BLAST_UPGRADE =
            ITEMS.registerItem("blast_upgrade", props -> new BlastUpgradeItem(new Item.Properties()));

    public static final DeferredItem<SmokerUpgradeItem> SMOKER_UPGRADE =
            ITEMS.registerItem("smoker_upgrade", props -> new SmokerUpgradeItem(new Item.Properties()));

    public static final DeferredItem<FeedUpgradeItem> FEED_UPGRADE =
            ITEMS.registerItem("feed_upgrade", props -> new FeedUpgradeItem(new Item.Properties()));

    /**
     * A plain Item with no behaviour of its own; the upgrade recipes use it as their shared centre
     * ingredient.
     */
    public static final DeferredItem<Item> UPGRADE_BASE =
            ITEMS.registerItem("upgrade_base", props -> new Item(new Item.Properties()));

    /**
     * Each stack upgrade passes an integer level that rises by one per material, from 1 here to 5
     * for netherite; how that level is applied is decided inside StackUpgradeItem.
     */
    public static final DeferredItem<StackUpgradeItem> STACK_UPGRADE =
            ITEMS.registerItem("stack_upgrade", props -> new StackUpgradeItem(new Item.Properties(), 1));

    public static final DeferredItem<StackUpgradeItem> IRON_UPGRADE =
            ITEMS.registerItem("iron_stack_upgrade", props -> new StackUpgradeItem(new Item.Properties(), 2));

    public static final DeferredItem<StackUpgradeItem> GOLD_UPGRADE =
            ITEMS.registerItem("gold_stack_upgrade", props -> new StackUpgradeItem(new Item.Properties(), 3));

    public static final DeferredItem<StackUpgradeItem> DIAMOND_UPGRADE =
            ITEMS.registerItem("diamond_stack_upgrade", props -> new StackUpgradeItem(new Item.Properties(), 4));

    public static final DeferredItem<StackUpgradeItem> NETHERITE_UPGRADE =
            ITEMS.registerItem("netherite_stack_upgrade", props -> new StackUpgradeItem(new Item.Properties(), 5));

    /**
     * Call once with the mod event bus during mod construction; without it the item factories
     * never run and every handle above stays unbound.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
