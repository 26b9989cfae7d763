/*
 * Wires up the client side. During setup it binds the crafting upgrade's texture_variant item
 * property to the config and gives six backpack items a Curios renderer. On the mod bus it
 * registers the backpack screen, the backpack model layer and a backpack render layer on both
 * player skins. Each client tick turns queued presses of the open-backpack key into packets, and
 * each server tick calls tick on every open BackpackMenu.
 */
package net.velreren.backpack_mod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.velreren.backpack_mod.compat.curios.BackpackCuriosRender;
import net.velreren.backpack_mod.init.ModItems;
import net.velreren.backpack_mod.init.ModMenuTypes;
import net.velreren.backpack_mod.key_binds.BackpackKeyMappings;
import net.velreren.backpack_mod.network.BackpackNetworking;
import net.velreren.backpack_mod.render.BackpackLayer;
import net.velreren.backpack_mod.render.model.BackpackModel;
import net.velreren.backpack_mod.screen.custom.BackpackMenu;
import net.velreren.backpack_mod.screen.custom.BackpackScreen;

import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

/**
 * Loaded only on the client. The constructor's factory lets NeoForge build the config screen from
 * Config.SPEC. The subscribers below are on the mod bus; the two tick handlers, whose events the game
 * bus posts, are added to that bus here.
 */
@Mod(value = BackpackMod.MOD_ID, dist = Dist.CLIENT)
@EventBusSubscriber(modid = BackpackMod.MOD_ID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class BackpackModClient {
    public BackpackModClient(ModContainer container) {
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
        NeoForge.EVENT_BUS.addListener(BackpackModClient::onClientTick);
        // This constructor runs only in the client dist, so this listener ticks backpack menus
        // only for a server running inside the client, not on a dedicated server.
        NeoForge.EVENT_BUS.addListener(BackpackModClient::onServerTick);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Setup events run in parallel across mods, so registry writes such as item properties are
        // deferred with enqueueWork to run on the main thread.
        event.enqueueWork(() -> {
            // The predicate reads the config each time it is evaluated: VARIANT_2 yields 1.0 and
            // VARIANT_1 yields 0.0, so a changed setting shows without registering again.
            ItemProperties.register(
                    ModItems.CRAFTING_UPGRADE.get(),
                    ResourceLocation.fromNamespaceAndPath(BackpackMod.MOD_ID, "texture_variant"),
                    (stack, level, entity, seed) -> Config.CRAFTING_UPGRADE_TEXTURE_VARIANT
                            .get() == Config.CraftingUpgradeTextureVariant.VARIANT_2 ? 1.0f : 0.0f
                           );
        });
        // Each backpack tier is registered separately, and the factory builds a
        // BackpackCuriosRender for that item.
        event.enqueueWork(() -> CuriosRendererRegistry.register(ModItems.BACKPACK.get(), BackpackCuriosRender::new));
        event.enqueueWork(() -> CuriosRendererRegistry.register(ModItems.COPPER_BACKPACK.get(), BackpackCuriosRender::new));
        event.enqueueWork(() -> CuriosRendererRegistry.register(ModItems.IRON_BACKPACK.get(), BackpackCuriosRender::new));
        event.enqueueWork(() -> CuriosRendererRegistry.register(ModItems.GOLD_BACKPACK.get(), BackpackCuriosRender::new));
        event.enqueueWork(() -> CuriosRendererRegistry.register(ModItems.DIAMOND_BACKPACK.get(), BackpackCuriosRender::new));
        event.enqueueWork(() -> CuriosRendererRegistry.register(ModItems.NETHERITE_BACKPACK.get(), BackpackCuriosRender::new));
    }

    public static void onClientTick(ClientTickEvent.Pre event) {
        // There is no local player on menus such as the title screen, so key presses are ignored
        // there.
        if (Minecraft.getInstance().player == null) return;

        // consumeClick takes one queued press per call, so pressing twice within one tick sends
        // two open packets, one per loop pass.
        while (BackpackKeyMappings.OPEN_BACKPACK.consumeClick()) {
            BackpackNetworking.sendOpenBackpackPacket();
        }
    }

    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        // The factory makes a new BackpackScreen each time a backpack menu opens on the client.
        event.register(
                ModMenuTypes.BACKPACK_MENU.get(),
                (menu, inventory, title) -> new BackpackScreen(menu, inventory, title)
                      );
    }

    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        // Wide and slim skins have separate player renderers, so skipping one would hide the
        // backpack on players who use that model.
        addLayer(event, PlayerSkin.Model.WIDE);
        addLayer(event, PlayerSkin.Model.SLIM);
    }

    private static void addLayer(EntityRenderersEvent.AddLayers event, PlayerSkin.Model skin) {

        EntityRenderer<?> renderer = event.getSkin(skin);
        // getSkin returns a wildcard renderer; a renderer that is not a PlayerRenderer gets no
        // layer instead of failing a cast.
        if (renderer instanceof PlayerRenderer playerRenderer) {
            playerRenderer.addLayer(new BackpackLayer<>(playerRenderer, event.getEntityModels()));
        }
    }

    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Registers BackpackModel's mesh so that its LAYER_LOCATION can be baked from the entity
        // model set.
        event.registerLayerDefinition(BackpackModel.LAYER_LOCATION, BackpackModel::createBodyLayer);
    }

    public static void onServerTick(ServerTickEvent.Pre event) {
        // hasTime is false when the server is behind schedule, so backpack menus skip ticking
        // during lag.
        if (!event.hasTime()) return;

        MinecraftServer server = event.getServer();

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // containerMenu is the player's open menu, so only players with a BackpackMenu open
            // are ticked, once per server tick.
            AbstractContainerMenu menu = player.containerMenu;

            if (menu instanceof BackpackMenu backpackMenu) {
                backpackMenu.tick();
            }
        }
    }
}
