/*
 * Drives the client side of the running test world through its real screens and renderers. It
 * opens a held backpack by using it, clicks into the settings popup, and renders a player wearing
 * a backpack in the chest slot or the Curios back slot. It also reads the crafting upgrade's item
 * model override and opens the mod's config screen through the loader extension. Config values are
 * static state shared across tests, so each test sets SHOW_WITH_ELYTRA or
 * CRAFTING_UPGRADE_TEXTURE_VARIANT before the checks that depend on it. The render helper records
 * vertex counts per RenderType, so a check compares which textures were drawn and how many
 * vertices each got.
 */
package net.velreren.backpack_mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mrcrayfish.framework.api.client.screen.widget.FrameworkButton;

import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.velreren.backpack_mod.Config.CraftingUpgradeTextureVariant;
import net.velreren.backpack_mod.init.ModItems;
import net.velreren.backpack_mod.screen.custom.BackpackScreen;
import net.velreren.backpack_mod.screen.custom.settings.screen.popup.BackpackSettingsScreen;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;

/** Settings screen, worn backpack rendering, crafting upgrade texture variant, config screen. */
class ClientJobsTest {
    private static final Minecraft MC = Minecraft.getInstance();

    @BeforeAll
    static void load() {
        // Runs once before any test in the class, so every test shares one client-side world.
        TestWorld.start(Dist.CLIENT);
    }

    @Test
    void settingsButtonOpensScreenWhoseCheckboxSavesShowWithElytra() throws Exception {
        // Starting from true means the first pass of the loop flips the checkbox to false and the
        // second pass flips it back to true.
        Config.SHOW_WITH_ELYTRA.set(true);
        ServerPlayer player = TestWorld.newPlayer();
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ModItems.BACKPACK.get()));
        // Using the backpack held in the main hand must make a BackpackScreen the current screen;
        // that instance is kept so both ways out of the popup can be checked to return to it.
        MC.gameMode.useItem(player, InteractionHand.MAIN_HAND);
        BackpackScreen backpackScreen = assertInstanceOf(BackpackScreen.class, MC.screen);
        // The checkbox writes through to the common config file in the run folder, and this file
        // is read back as text after each click.
        Path file = Path.of("target/run/config/backpack_mod-common.toml");

        // The first pass leaves the popup by its back button and the second by pressing key 256;
        // each pass toggles the checkbox exactly once.
        for (boolean back : new boolean[] {true, false}) {
            openSettings();
            // The popup is taken as a 300 by 240 panel centred on the screen; for a 640 by 480
            // screen, left is 170 and top is 120.
            int left = (MC.screen.width - 300) / 2, top = (MC.screen.height - 240) / 2;
            MC.screen.render(new GuiGraphics(), 0, 0, 0);
            // The assertions that follow show that this offset hits the show-with-elytra checkbox.
            MC.screen.mouseClicked(left + 26, top + 46, 0);
            assertEquals(!back, Config.SHOW_WITH_ELYTRA.get());
            // On the first pass the saved file must contain "showWithElytra = false", and on the
            // second "showWithElytra = true".
            assertTrue(Files.readString(file).contains("showWithElytra = " + !back));
            if (back) MC.screen.mouseClicked(left + 11, top + 218, 0);
            else MC.screen.keyPressed(256, 0, 0);
            assertSame(backpackScreen, MC.screen);
        }
        // After both round trips, the player's open server menu is still the one the screen shows,
        // so leaving the popup did not close the backpack.
        assertSame(player.containerMenu, backpackScreen.getMenu());
    }

    private static void openSettings() {
        // Takes the second FrameworkButton among the screen's children in their listed order, so
        // this depends on the order in which the backpack screen adds its buttons.
        FrameworkButton settings = (FrameworkButton) MC.screen.children().stream()
                .filter(FrameworkButton.class::isInstance).skip(1).findFirst().orElseThrow();
        MC.screen.mouseClicked(settings.getX() + 1, settings.getY() + 1, 0);
        assertInstanceOf(BackpackSettingsScreen.class, MC.screen);
    }

    @Test
    void wornBackpackRendersWithItsTierTexture() {
        ServerPlayer player = TestWorld.newPlayer();
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ModItems.IRON_BACKPACK.get()));
        // The map equality means the iron tier texture is the only render type requested during
        // the render, and it receives 72 vertices.
        assertEquals(Map.of(texture("iron"), 72), render(player));

        player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        // With an empty chest slot, no render type is requested at all.
        assertEquals(Map.of(), render(player));
    }

    @Test
    void curiosBackpackWithElytraRendersOnlyWhileConfigSaysSo() {
        ServerPlayer player = TestWorld.newPlayer();
        backSlot(player, ModItems.NETHERITE_BACKPACK.get());
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.ELYTRA));
        // With the backpack in the Curios back slot and an elytra in the chest slot, nothing is
        // drawn while the config is false, and the netherite texture is drawn once it is true.
        Config.SHOW_WITH_ELYTRA.set(false);
        assertEquals(Map.of(), render(player));
        Config.SHOW_WITH_ELYTRA.set(true);
        assertEquals(Map.of(texture("netherite"), 72), render(player));
    }

    private static void backSlot(ServerPlayer player, Item item) {
        // Writes into slot 0 of the "back" curio stacks; orElseThrow fails the test if the player
        // has no Curios inventory.
        CuriosApi.getCuriosInventory(player).orElseThrow().getCurios().get("back").getStacks().setStackInSlot(0, new ItemStack(item));
    }

    private static RenderType texture(String tier) {
        // Builds the render type expected for a tier; the map keys only match if the renderer asks
        // for an equal RenderType.
        return RenderType.entityCutoutNoCull(BackpackMod.id("textures/entity/backpack/" + tier + ".png"));
    }

    private static Map<RenderType, Integer> render(ServerPlayer player) {
        MultiBufferSource.BufferSource recorder = new MultiBufferSource.BufferSource();
        Map<RenderType, Integer> counts = new HashMap<>();
        PlayerRenderer renderer = (PlayerRenderer) MC.getEntityRenderDispatcher().getSkinMap().get(PlayerSkin.Model.WIDE);
        // Each render type the renderer asks for is entered with 0 before the recorder's buffer is
        // handed back, so the map ends up listing exactly the types that were requested.
        renderer.render(player, 0, 0, new PoseStack(), type -> {
            counts.put(type, 0);
            return recorder.getBuffer(type);
        }, 0xF000F0);
        // Once rendering is done, each placeholder is replaced with the vertex count the recorder
        // holds for that type; an empty map means nothing was drawn.
        counts.replaceAll((type, count) -> recorder.vertexCount(type));
        return counts;
    }

    @Test
    void craftingUpgradeTextureVariantFollowsConfigIntoItsModel() throws Exception {
        ItemStack stack = new ItemStack(ModItems.CRAFTING_UPGRADE.get());
        JsonObject model;
        // Reads the shipped crafting_upgrade item model from the classpath.
        try (var in = getClass().getResourceAsStream("/assets/backpack_mod/models/item/crafting_upgrade.json")) {
            model = JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
        }
        // Only the first override is used: its threshold for the backpack_mod:texture_variant
        // predicate, and the model it switches to.
        JsonObject override = model.getAsJsonArray("overrides").get(0).getAsJsonObject();
        float threshold = override.getAsJsonObject("predicate").get("backpack_mod:texture_variant").getAsFloat();
        String variantModel = override.get("model").getAsString();
        assertTrue(getClass().getResource("/assets/backpack_mod/models/item/crafting_upgrade_variant_2.json") != null);

        // Each expected string pairs the property value with the model it selects. If the
        // threshold is 1.0, VARIANT_1 gives 0.0, which is below it, so "base"; VARIANT_2 gives
        // 1.0, which is at the threshold, so the variant model.
        Map<CraftingUpgradeTextureVariant, String> expected = Map.of(CraftingUpgradeTextureVariant.VARIANT_1, "0.0 base",
                CraftingUpgradeTextureVariant.VARIANT_2, "1.0 backpack_mod:item/crafting_upgrade_variant_2");
        for (CraftingUpgradeTextureVariant variant : CraftingUpgradeTextureVariant.values()) {
            Config.CRAFTING_UPGRADE_TEXTURE_VARIANT.set(variant);
            // Calls the registered item property function directly, with a null level, a null
            // entity and seed 0.
            float value = ItemProperties.getProperty(stack, BackpackMod.id("texture_variant")).call(stack, null, null, 0);
            // Compares with >= to match how item model overrides select a model once the property
            // reaches the predicate value.
            assertEquals(expected.get(variant), value + " " + (value >= threshold ? variantModel : "base"));
        }
    }

    @Test
    void configScreenFactoryGivesTheModsConfigScreen() {
        ModContainer container = ModList.get().getModContainerById(BackpackMod.MOD_ID).orElseThrow();
        // Asks the mod container for its registered config screen factory and builds the screen
        // with a null parent.
        Screen screen = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, null);
        MC.setScreen(screen);
        assertEquals("Yet Another Backpack Configuration", MC.screen.getTitle().getString());
    }
}
