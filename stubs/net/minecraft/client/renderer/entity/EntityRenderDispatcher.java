// Stand-in for Minecraft: holds the entity renderers, here the player renderer per skin model.
package net.minecraft.client.renderer.entity;

import java.util.Map;

import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.player.Player;

public class EntityRenderDispatcher {
    private final Map<PlayerSkin.Model, EntityRenderer<? extends Player>> playerRenderers;

    public EntityRenderDispatcher(Map<PlayerSkin.Model, EntityRenderer<? extends Player>> playerRenderers) {
        this.playerRenderers = playerRenderers;
    }

    public Map<PlayerSkin.Model, EntityRenderer<? extends Player>> getSkinMap() {
        return playerRenderers;
    }
}
