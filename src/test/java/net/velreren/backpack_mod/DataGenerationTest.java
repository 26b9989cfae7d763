package net.velreren.backpack_mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.advancements.Advancement;
import net.minecraft.client.Minecraft;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.neoforged.api.distmarker.Dist;
import net.velreren.backpack_mod.init.ModItems;

import org.junit.jupiter.api.Test;

/** Job 21: the data run's recipes and advancement, and crafting with them in the world. */
class DataGenerationTest {

    @Test
    void dataRunGivesRecipesAndAdvancementThatTheWorldCraftsWith() {
        TestWorld.start(Dist.CLIENT);
        CachedOutput output = MinecraftServer.generatedData();
        assertEquals(7, output.recipes.size());
        Advancement craft = output.advancements.get(BackpackMod.id("backpack_mod/craft")).value();
        assertEquals("Pack Your Bags", craft.display().orElseThrow().title().getString());
        var trigger = (InventoryChangeTrigger.TriggerInstance) craft.criteria().get("crafted_backpack").triggerInstance();
        assertTrue(trigger.items().get(0).test(new ItemStack(ModItems.BACKPACK.get())));

        ServerPlayer player = TestWorld.newPlayer();
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ModItems.BACKPACK.get()));
        Minecraft.getInstance().gameMode.useItem(player, InteractionHand.MAIN_HAND);
        AbstractContainerMenu menu = player.containerMenu;
        menu.slots.get(27).set(new ItemStack(ModItems.CRAFTING_UPGRADE.get()));
        List<Item> grid = List.of(Items.AIR, Items.STONE_BUTTON, Items.AIR, Items.IRON_SWORD, Items.SHEARS,
                Items.IRON_AXE, Items.AIR, ModItems.UPGRADE_BASE.get(), Items.AIR);
        for (int i = 0; i < 9; i++) menu.slots.get(64 + i).set(new ItemStack(grid.get(i)));
        assertSame(ModItems.TOOL_SWAP_UPGRADE.get(), menu.slots.get(73).getItem().getItem());
    }

    @Test
    void recipesHaveTheirPatternsAndResults() {
        TestWorld.start(Dist.CLIENT);
        Map<String, String> patterns = MinecraftServer.generatedData().recipes.values().stream()
                .map(ShapedRecipe.class::cast)
                .collect(Collectors.toMap(r -> name(r.getResultItem(null).getItem()) + " x" + r.getResultItem(null).getCount(),
                        r -> r.getWidth() + "x" + r.getHeight() + " " + r.getIngredients().stream()
                                .map(DataGenerationTest::name).collect(Collectors.joining(","))));
        String upgrade = "1x3 stone_button,upgrade_base,";
        assertEquals(Map.of(
                "upgrade_base x1", "3x3 leather,iron_ingot,leather,iron_ingot,_,iron_ingot,leather,iron_ingot,leather",
                "backpack x1", "3x3 leather,string,leather,leather,chest,leather,tripwire_hook,iron_ingot,tripwire_hook",
                "crafting_upgrade x1", upgrade + "crafting_table",
                "furnace_upgrade x1", upgrade + "furnace",
                "blast_upgrade x1", upgrade + "blast_furnace",
                "smoker_upgrade x1", upgrade + "smoker",
                "toolswap_upgrade x1", "3x3 _,stone_button,_,#c:tools,#c:tools,#c:tools,_,upgrade_base,_"), patterns);
    }

    private static String name(Item item) {
        return BuiltInRegistries.ITEM.getKey(item).getPath();
    }

    private static String name(Ingredient ingredient) {
        if (ingredient.getTag() != null) return "#" + ingredient.getTag().location();
        return ingredient.isEmpty() ? "_" : ingredient.getItems().stream().map(DataGenerationTest::name).collect(Collectors.joining("|"));
    }
}
