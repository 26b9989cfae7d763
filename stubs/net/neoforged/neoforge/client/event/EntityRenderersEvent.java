// Stand-in for NeoForge: the mod-bus events that set up entity models and renderers.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class EntityRenderersEvent extends Event implements IModBusEvent {
    /** Collects the model layers that EntityModelSet will bake. */
    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        private final Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new LinkedHashMap<>();

        public void registerLayerDefinition(ModelLayerLocation location, Supplier<LayerDefinition> definition) {
            layers.put(location, definition);
        }

        public Map<ModelLayerLocation, Supplier<LayerDefinition>> layers() {
            return layers;
        }
    }

    /** Lets mods add layers to the built renderers. */
    public static class AddLayers extends EntityRenderersEvent {
        private final Map<PlayerSkin.Model, EntityRenderer<? extends Player>> skins;
        private final EntityModelSet entityModels;

        public AddLayers(Map<PlayerSkin.Model, EntityRenderer<? extends Player>> skins, EntityModelSet entityModels) {
            this.skins = skins;
            this.entityModels = entityModels;
        }

        /**
         * Only player renderers can be looked up here, by skin model, while NeoForge's AddLayers
         * also gives renderers by entity type.
         */
        public EntityRenderer<? extends Player> getSkin(PlayerSkin.Model model) {
            return skins.get(model);
        }

        public EntityModelSet getEntityModels() {
            return entityModels;
        }
    }
}
