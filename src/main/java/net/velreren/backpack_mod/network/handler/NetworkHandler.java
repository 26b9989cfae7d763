/*
 * Builds one play-phase network channel through the Framework API, with protocol version 1, and
 * exposes it through a static field and getter.
 */
package net.velreren.backpack_mod.network.handler;

import com.mrcrayfish.framework.api.FrameworkAPI;
import com.mrcrayfish.framework.api.network.FrameworkNetwork;

import net.minecraft.resources.ResourceLocation;

public class NetworkHandler {

    public static final FrameworkNetwork PLAY = FrameworkAPI.createNetworkBuilder(ResourceLocation.fromNamespaceAndPath("backpack_mod", "play"), 1).build();

    /**
     * This method does nothing, but calling it triggers class initialization, which builds PLAY.
     */
    public static void init() {
    }

    public static FrameworkNetwork getPlay() {
        return PLAY;
    }
}
