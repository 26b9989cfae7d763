// Stand-in for Framework: the library's entry points.
package com.mrcrayfish.framework.api;

import com.mrcrayfish.framework.api.network.FrameworkNetworkBuilder;

import net.minecraft.resources.ResourceLocation;

public final class FrameworkAPI {
    /** Name and version matter only to a real connection, which the stand-in does not make. */
    public static FrameworkNetworkBuilder createNetworkBuilder(ResourceLocation name, int version) {
        return new FrameworkNetworkBuilder();
    }
}
