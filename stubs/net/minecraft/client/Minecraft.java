// Stand-in for Minecraft: the client, one per JVM, sharing its world with the server.
package net.minecraft.client;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;

import top.theillusivec4.curios.client.render.CuriosLayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    // A fixed window, so screen layouts are the same on every run.
    private static final int GUI_WIDTH = 427;
    private static final int GUI_HEIGHT = 240;

    /** The client's player; the host puts it here. */
    public Player player;
    public Screen screen;
    public final Font font = new Font();
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    private final ClientPacketListener connection = new ClientPacketListener();
    private EntityModelSet entityModels = new EntityModelSet(Map.of());
    private EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher(Map.of());

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    /** A screen shown again is initialised afresh. */
    public void setScreen(Screen screen) {
        // The old screen's removed() is never called here, and the size is fixed rather than the
        // window's scaled size as in the game.
        this.screen = screen;
        if (screen != null) {
            screen.init(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    public void tick() {
        // Only ClientTickEvent.Pre is posted. The game's tick also runs the screen, the world and
        // the connection, then posts ClientTickEvent.Post.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
    }

    public EntityModelSet getEntityModels() {
        return entityModels;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    /** Called once by the loader on the client dist: the client's registration events, in the game's order. */
    public void registerClientContent(IEventBus modBus) {
        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new RegisterMenuScreensEvent());
        var layers = modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions()).layers();
        Map<ModelLayerLocation, LayerDefinition> definitions = new LinkedHashMap<>();
        layers.forEach((location, supplier) -> definitions.put(location, supplier.get()));
        entityModels = new EntityModelSet(definitions);

        Map<PlayerSkin.Model, EntityRenderer<? extends Player>> skins = new EnumMap<>(PlayerSkin.Model.class);
        for (PlayerSkin.Model model : PlayerSkin.Model.values()) {
            PlayerRenderer renderer = new PlayerRenderer(model == PlayerSkin.Model.SLIM);
            // The Curios mod adds its layer to every player renderer.
            renderer.addLayer(new CuriosLayer<>(renderer));
            skins.put(model, renderer);
        }
        entityRenderDispatcher = new EntityRenderDispatcher(skins);
        modBus.post(new EntityRenderersEvent.AddLayers(skins, entityModels));
    }
}
