/*
 * Starts the client world and checks, in a single test, what the mod registers. That covers its
 * items, menu type, data components, creative tab, open key, both network payloads, the menu
 * screen, the backpack layer on each player skin renderer, Curios renderers for the six backpack
 * tiers, and the first config it registers.
 */
package net.velreren.backpack_mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.velreren.backpack_mod.init.ModDataComponents;
import net.velreren.backpack_mod.init.ModItems;
import net.velreren.backpack_mod.init.ModMenuTypes;
import net.velreren.backpack_mod.network.packet.OpenBackpackRequestPacket;
import net.velreren.backpack_mod.render.BackpackLayer;
import net.velreren.backpack_mod.render.model.BackpackModel;
import net.velreren.backpack_mod.screen.custom.sort.packet.SortBackpackPayload;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

/**
 * Everything the mod registers when the loader loads it on the client dist.
 */
class ModLoadingTest {

    @Test
    void loadingRegistersEverything() {
        TestWorld.start(Dist.CLIENT);

        List<String> items = List.of("backpack", "copper_backpack", "iron_backpack", "gold_backpack", "diamond_backpack",
                "netherite_backpack", "crafting_upgrade", "toolswap_upgrade", "furnace_upgrade", "blast_upgrade", "smoker_upgrade",
                "feed_upgrade", "upgrade_base", "stack_upgrade", "iron_stack_upgrade", "gold_stack_upgrade",
                "diamond_stack_upgrade", "netherite_stack_upgrade");
        items.forEach(id -> assertNotNull(BuiltInRegistries.ITEM.get(BackpackMod.id(id)), id));
        // The mod's namespace must hold exactly 18 items, the same number as the list above names.
        assertEquals(18, BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals(BackpackMod.MOD_ID)).count());

        assertEquals(ModMenuTypes.BACKPACK_MENU.get(), BuiltInRegistries.MENU.get(BackpackMod.id("backpack_menu")));
        assertEquals(ModDataComponents.FEED_ENABLED.get(), BuiltInRegistries.DATA_COMPONENT_TYPE.get(BackpackMod.id("feed_enabled")));
        assertEquals(ModDataComponents.FEED_COOLDOWN.get(), BuiltInRegistries.DATA_COMPONENT_TYPE.get(BackpackMod.id("feed_cooldown")));
        assertNotNull(BuiltInRegistries.CREATIVE_MODE_TAB.get(BackpackMod.id("backpack_tab")));

        KeyMapping openKey = KeyMapping.all().stream()
                .filter(key -> key.getName().equals("key.backpack_mod.open_backpack")).findFirst().orElseThrow();
        // Simulates a press of the B key; the open-backpack mapping reporting a click shows it is
        // bound to B.
        KeyMapping.click(GLFW.GLFW_KEY_B);
        assertTrue(openKey.consumeClick());

        assertTrue(PayloadRegistrar.isRegistered(OpenBackpackRequestPacket.TYPE));
        assertTrue(PayloadRegistrar.isRegistered(SortBackpackPayload.TYPE));
        // A screen constructor must be registered for the backpack menu type, or opening that menu
        // on the client would have no screen.
        assertNotNull(MenuScreens.getConstructor(ModMenuTypes.BACKPACK_MENU.get()));

        Minecraft minecraft = Minecraft.getInstance();
        // Baking fails if no layer definition was registered for the backpack model's layer
        // location.
        minecraft.getEntityModels().bakeLayer(BackpackModel.LAYER_LOCATION);
        for (PlayerSkin.Model skin : PlayerSkin.Model.values()) {
            PlayerRenderer renderer = (PlayerRenderer) minecraft.getEntityRenderDispatcher().getSkinMap().get(skin);
            // Every skin model's player renderer must carry a BackpackLayer.
            assertTrue(renderer.layers.stream().anyMatch(BackpackLayer.class::isInstance), skin.name());
        }
        List.of(ModItems.BACKPACK, ModItems.COPPER_BACKPACK, ModItems.IRON_BACKPACK, ModItems.GOLD_BACKPACK,
                ModItems.DIAMOND_BACKPACK, ModItems.NETHERITE_BACKPACK)
                .forEach(item -> assertTrue(CuriosRendererRegistry.getRenderer(item.get()).isPresent()));

        ModContainer container = ModList.get().getModContainerById(BackpackMod.MOD_ID).orElseThrow();
        // The first config registered by the container must be of the common type and built from
        // Config.SPEC.
        assertEquals(ModConfig.Type.COMMON, container.getConfigs().get(0).getType());
        assertEquals(Config.SPEC, container.getConfigs().get(0).getSpec());
    }
}
