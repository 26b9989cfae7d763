// Stand-in for Minecraft: the vanilla items the mod names, plus what the tests and the example use, with English names.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.neoforged.neoforge.common.Tags;

/**
 * Items that are blocks in Minecraft, such as stone, chest and furnace, are plain Items here
 * rather than BlockItems, and the tool items take only properties, without the tier that
 * Minecraft's tool constructors also take.
 */
public class Items {
    public static final Item AIR = register("air", "Air", new Item(new Item.Properties()));
    public static final Item STONE = register("stone", "Stone", new Item(new Item.Properties()));
    public static final Item DIRT = register("dirt", "Dirt", new Item(new Item.Properties()));
    public static final Item OAK_PLANKS = register("oak_planks", "Oak Planks", new Item(new Item.Properties()));
    public static final Item STICK = register("stick", "Stick", new Item(new Item.Properties()));
    public static final Item COAL = register("coal", "Coal", new Item(new Item.Properties()));
    public static final Item CHARCOAL = register("charcoal", "Charcoal", new Item(new Item.Properties()));
    public static final Item BUCKET = register("bucket", "Bucket", new Item(new Item.Properties().stacksTo(16)));
    public static final Item LAVA_BUCKET = register("lava_bucket", "Lava Bucket", new Item(new Item.Properties().craftRemainder(BUCKET).stacksTo(1)));
    public static final Item RAW_IRON = register("raw_iron", "Raw Iron", new Item(new Item.Properties()));
    public static final Item IRON_INGOT = register("iron_ingot", "Iron Ingot", new Item(new Item.Properties()));
    public static final Item NETHERITE_INGOT = register("netherite_ingot", "Netherite Ingot", new Item(new Item.Properties()));
    public static final Item NETHERITE_UPGRADE_SMITHING_TEMPLATE = register("netherite_upgrade_smithing_template",
            "Netherite Upgrade", new Item(new Item.Properties()));
    public static final Item LEATHER = register("leather", "Leather", new Item(new Item.Properties()));
    public static final Item STRING = register("string", "String", new Item(new Item.Properties()));
    public static final Item CHEST = register("chest", "Chest", new Item(new Item.Properties()));
    public static final Item TRIPWIRE_HOOK = register("tripwire_hook", "Tripwire Hook", new Item(new Item.Properties()));
    public static final Item STONE_BUTTON = register("stone_button", "Stone Button", new Item(new Item.Properties()));
    public static final Item CRAFTING_TABLE = register("crafting_table", "Crafting Table", new Item(new Item.Properties()));
    public static final Item FURNACE = register("furnace", "Furnace", new Item(new Item.Properties()));
    public static final Item BLAST_FURNACE = register("blast_furnace", "Blast Furnace", new Item(new Item.Properties()));
    public static final Item SMOKER = register("smoker", "Smoker", new Item(new Item.Properties()));
    public static final Item ELYTRA = register("elytra", "Elytra", new Item(new Item.Properties().durability(432)));
    public static final Item LILY_PAD = register("lily_pad", "Lily Pad", new Item(new Item.Properties()));
    public static final Item LILY_OF_THE_VALLEY = register("lily_of_the_valley", "Lily of the Valley", new Item(new Item.Properties()));
    public static final Item BEEF = register("beef", "Raw Beef",
            new Item(new Item.Properties().food(new FoodProperties.Builder().nutrition(3).saturationModifier(0.3F).build())));
    public static final Item COOKED_BEEF = register("cooked_beef", "Steak",
            new Item(new Item.Properties().food(new FoodProperties.Builder().nutrition(8).saturationModifier(0.8F).build())));
    public static final Item BREAD = register("bread", "Bread",
            new Item(new Item.Properties().food(new FoodProperties.Builder().nutrition(5).saturationModifier(0.6F).build())));
    public static final Item GOLDEN_APPLE = register("golden_apple", "Golden Apple",
            new Item(new Item.Properties().food(new FoodProperties.Builder().nutrition(4).saturationModifier(1.2F)
                    .effect(new MobEffectInstance(MobEffects.REGENERATION, 100, 1), 1.0F)
                    .effect(new MobEffectInstance(MobEffects.ABSORPTION, 2400, 0), 1.0F).build())));
    public static final Item IRON_SWORD = register("iron_sword", "Iron Sword", new SwordItem(new Item.Properties().durability(250)));
    public static final Item IRON_PICKAXE = register("iron_pickaxe", "Iron Pickaxe", new PickaxeItem(new Item.Properties().durability(250)));
    public static final Item IRON_AXE = register("iron_axe", "Iron Axe", new AxeItem(new Item.Properties().durability(250)));
    public static final Item IRON_SHOVEL = register("iron_shovel", "Iron Shovel", new ShovelItem(new Item.Properties().durability(250)));
    public static final Item IRON_HOE = register("iron_hoe", "Iron Hoe", new HoeItem(new Item.Properties().durability(250)));
    public static final Item SHEARS = register("shears", "Shears", new ShearsItem(new Item.Properties().durability(238)));

    static {
        // Tag contents are bound in code here, while Minecraft fills tags from data-pack tag files
        // when data loads.
        Tags.Items.TOOLS.bind(IRON_SWORD, IRON_PICKAXE, IRON_AXE, IRON_SHOVEL, IRON_HOE, SHEARS);
    }

    private static Item register(String name, String englishName, Item item) {
        // English names are added in code here; Minecraft loads them from its language resource
        // files.
        Language.getInstance().add("item.minecraft." + name, englishName);
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
    }
}
