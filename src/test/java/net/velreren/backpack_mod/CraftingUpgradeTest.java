/*
 * Exercises the crafting upgrade inside an open backpack. Grid slots 64 to 72 feed a result in
 * slot 73, and taking the result uses up one of each ingredient. A remove button takes the upgrade
 * out of upgrade slot 27, and closing the screen hands back whatever is left in the grid. One test
 * checks each recipe of the mod by placing it, and another compares every loaded crafting recipe
 * as pattern text. Each test goes through openWithCraftingUpgrade, which starts the client world
 * and sets the player field that the other steps read.
 */
package net.velreren.backpack_mod;

import static net.velreren.backpack_mod.TestWorld.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.neoforged.api.distmarker.Dist;
import net.velreren.backpack_mod.init.ModItems;
import net.velreren.backpack_mod.screen.custom.BackpackMenu;
import net.velreren.backpack_mod.screen.custom.BackpackScreen;

import org.junit.jupiter.api.Test;

/**
 * The crafting upgrade's grid, result, remove button and the mod's own recipes.
 */
class CraftingUpgradeTest {
    private ServerPlayer player;

    @Test
    void craftingUpgradeCraftsInTheGrid() {
        BackpackScreen screen = openWithCraftingUpgrade();
        BackpackMenu menu = screen.getMenu();
        // Clicking at this screen offset opens the crafting panel; the next assertion shows grid
        // slot 64 placed at x 180 afterwards.
        click(screen, 177, 18);
        assertEquals(180, menu.slots.get(64).x);
        // Two each of stone button, upgrade base and furnace go down the middle column of the
        // grid, in the " B  U  F " shape of the furnace upgrade recipe.
        put(menu, 65, new ItemStack(Items.STONE_BUTTON, 2));
        put(menu, 68, new ItemStack(ModItems.UPGRADE_BASE.get(), 2));
        put(menu, 71, new ItemStack(Items.FURNACE, 2));
        assertEquals(ModItems.FURNACE_UPGRADE.get(), menu.slots.get(73).getItem().getItem());

        // Picking up from the result takes one furnace upgrade onto the cursor and lowers each
        // ingredient from 2 to 1, so the result refills from the single set that remains.
        menu.clicked(73, 0, ClickType.PICKUP, player);
        assertEquals(ModItems.FURNACE_UPGRADE.get(), menu.getCarried().getItem());
        assertEquals(1, menu.slots.get(68).getItem().getCount());
        assertEquals(ModItems.FURNACE_UPGRADE.get(), menu.slots.get(73).getItem().getItem());

        screen.render(new GuiGraphics(), 0, 0, 0);
        // The screen is rendered before this click on the remove button at offset 222,22.
        click(screen, 222, 22);
        assertTrue(menu.slots.get(27).getItem().isEmpty());
        // The removed upgrade lands at index 1 of the player's main inventory.
        assertEquals(ModItems.CRAFTING_UPGRADE.get(), player.getInventory().items.get(1).getItem());
        // Closing the screen hands the leftover grid items, such as the furnace, back to the
        // player and leaves the craft matrix empty.
        screen.keyPressed(256, 0, 0);
        assertTrue(player.getInventory().items.stream().anyMatch(stack -> stack.is(Items.FURNACE)));
        assertTrue(menu.getCraftMatrix().isEmpty());
    }

    @Test
    void theModsRecipesCraftAndTheResultFollowsTheGrid() {
        Map<Character, Item> key = Map.ofEntries(Map.entry('L', Items.LEATHER), Map.entry('I', Items.IRON_INGOT),
                Map.entry('B', Items.STONE_BUTTON), Map.entry('U', ModItems.UPGRADE_BASE.get()),
                Map.entry('T', Items.CRAFTING_TABLE), Map.entry('F', Items.FURNACE), Map.entry('A', Items.BLAST_FURNACE),
                Map.entry('M', Items.SMOKER), Map.entry('S', Items.STRING), Map.entry('C', Items.CHEST),
                Map.entry('H', Items.TRIPWIRE_HOOK), Map.entry('W', Items.IRON_SWORD), Map.entry('P', Items.IRON_PICKAXE),
                Map.entry('X', Items.SHEARS));
        // Each pattern is nine characters read row by row into grid slots 64 to 72, with a space
        // meaning an empty cell and every letter looked up in the key above.
        Map<String, Item> recipes = Map.of("LILI ILIL", ModItems.UPGRADE_BASE.get(), "B  U  T  ", ModItems.CRAFTING_UPGRADE.get(),
                " B  U  F ", ModItems.FURNACE_UPGRADE.get(), "  B  U  A", ModItems.BLAST_UPGRADE.get(),
                " B  U  M ", ModItems.SMOKER_UPGRADE.get(), "LSLLCLHIH", ModItems.BACKPACK.get(),
                " B WPX U ", ModItems.TOOL_SWAP_UPGRADE.get());
        BackpackMenu menu = openWithCraftingUpgrade().getMenu();
        recipes.forEach((pattern, result) -> {
            for (int i = 0; i < 9; i++) {
                if (pattern.charAt(i) != ' ') put(menu, 64 + i, new ItemStack(key.get(pattern.charAt(i))));
            }
            assertEquals(result, menu.slots.get(73).getItem().getItem(), pattern);
            // Finds the last filled cell: "B  U  T  " strips to "B  U  T", which is 7 long, so
            // last is 70, the crafting table slot. Picking up that single item breaks the recipe,
            // so the result must empty.
            int last = 64 + pattern.stripTrailing().length() - 1;
            menu.clicked(last, 0, ClickType.PICKUP, player);
            assertTrue(menu.slots.get(73).getItem().isEmpty(), pattern);
            // Clearing the cursor and the grid lets each pattern start empty, whatever order the
            // map iterates in.
            menu.setCarried(ItemStack.EMPTY);
            menu.getCraftMatrix().clearContent();
        });
    }

    @Test
    void recipesHaveTheirPatternsAndResults() {
        // Every loaded crafting recipe is cast to ShapedRecipe and keyed by result path and count,
        // so a recipe that is not shaped, or two recipes with the same key, make the collect
        // throw.
        Map<String, String> patterns = TestWorld.start(Dist.CLIENT).getRecipeManager().getAllRecipesFor(RecipeType.CRAFTING).stream()
                .map(holder -> (ShapedRecipe) holder.value())
                .collect(Collectors.toMap(r -> name(r.getResultItem(null).getItem()) + " x" + r.getResultItem(null).getCount(),
                        r -> r.getWidth() + "x" + r.getHeight() + " " + r.getIngredients().stream()
                                .map(CraftingUpgradeTest::name).collect(Collectors.joining(","))));
        // The four machine upgrades compact to 1 column by 3 rows: button, then upgrade base, then
        // the machine.
        String upgrade = "1x3 stone_button,upgrade_base,";
        // Map equality requires exactly these seven crafting recipes, with nothing missing and
        // nothing extra.
        assertEquals(Map.of(
                "upgrade_base x1", "3x3 leather,iron_ingot,leather,iron_ingot,_,iron_ingot,leather,iron_ingot,leather",
                "backpack x1", "3x3 leather,string,leather,leather,chest,leather,tripwire_hook,iron_ingot,tripwire_hook",
                "crafting_upgrade x1", upgrade + "crafting_table",
                "furnace_upgrade x1", upgrade + "furnace",
                "blast_upgrade x1", upgrade + "blast_furnace",
                "smoker_upgrade x1", upgrade + "smoker",
                "toolswap_upgrade x1", "3x3 _,stone_button,_,#c:tools,#c:tools,#c:tools,_,upgrade_base,_"), patterns);
    }

    @Test
    void removeButtonDropsTheUpgradeFromAFullInventory() {
        BackpackScreen screen = openWithCraftingUpgrade();
        // Main inventory slots 1 to 35 fill with dirt, so the player has no free room for the
        // removed upgrade.
        for (int i = 1; i < 36; i++) player.getInventory().items.set(i, new ItemStack(Items.DIRT));
        click(screen, 177, 18);
        put(screen.getMenu(), 64, new ItemStack(Items.STONE));
        screen.render(new GuiGraphics(), 0, 0, 0);
        click(screen, 222, 22);
        // With no room, the upgrade becomes the first entry in the player's dropped list, and the
        // stone left in the grid is dropped second when the screen closes.
        assertEquals(ModItems.CRAFTING_UPGRADE.get(), player.dropped.get(0).getItem());
        assertTrue(screen.getMenu().slots.get(27).getItem().isEmpty());
        screen.keyPressed(256, 0, 0);
        assertEquals(Items.STONE, player.dropped.get(1).getItem());
    }

    private BackpackScreen openWithCraftingUpgrade() {
        TestWorld.start(Dist.CLIENT);
        // Stores the player who owns the opened menu, for the clicks and inventory checks that
        // follow.
        player = (ServerPlayer) openBackpackWith(ModItems.CRAFTING_UPGRADE.get()).getPlayerInventory().player;
        return screen();
    }

    private static String name(Item item) {
        // Gives only the registry path, without the namespace, such as "leather".
        return BuiltInRegistries.ITEM.getKey(item).getPath();
    }

    private static String name(Ingredient ingredient) {
        // Tag ingredients print as "#" plus the tag id, empty ones as "_", and the rest as their
        // item names joined by "|".
        if (ingredient.getTag() != null) return "#" + ingredient.getTag().location();
        return ingredient.isEmpty() ? "_" : ingredient.getItems().stream().map(CraftingUpgradeTest::name).collect(Collectors.joining("|"));
    }
}
