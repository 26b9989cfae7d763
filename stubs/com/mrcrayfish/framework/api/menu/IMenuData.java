// Stand-in for Framework: extra data sent along when a menu opens.
package com.mrcrayfish.framework.api.menu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public interface IMenuData<T> {
    StreamCodec<RegistryFriendlyByteBuf, T> codec();
}
