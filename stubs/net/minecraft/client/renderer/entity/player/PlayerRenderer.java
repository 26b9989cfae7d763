// Stand-in for Minecraft: the renderer of players, one per skin model.
package net.minecraft.client.renderer.entity.player;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.player.Player;

/** Server and client share one JVM, so it renders the plain Player. */
public class PlayerRenderer extends LivingEntityRenderer<Player, PlayerModel<Player>> {
    /** The body itself is not drawn here, so the model has no parts; layers draw what players wear. */
    public PlayerRenderer(boolean slim) {
        super(new PlayerModel<>(new ModelPart(List.of(), Map.of()), slim));
    }
}
