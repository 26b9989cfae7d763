/*
 * Defines a payload with no fields that is identified only by its type id, so sending it carries
 * nothing beyond that id.
 */
package net.velreren.backpack_mod.network.packet;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record OpenBackpackRequestPacket() implements CustomPacketPayload {

    public static final Type<OpenBackpackRequestPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("backpack_mod", "open_backpack_request"));
    /**
     * StreamCodec.unit writes no bytes and decodes to this one shared instance, which works
     * because the record holds no state.
     */
    public static final StreamCodec<FriendlyByteBuf, OpenBackpackRequestPacket> STREAM_CODEC = StreamCodec.unit(new OpenBackpackRequestPacket());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
