/*
 * Carries one backpack sort mode as a custom network payload, encoded and decoded by the shared
 * codec and identified by its type.
 */
package net.velreren.backpack_mod.screen.custom.sort.packet;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.velreren.backpack_mod.BackpackMod;
import net.velreren.backpack_mod.screen.custom.sort.BackpackSortMode;

public record SortBackpackPayload(BackpackSortMode mode) implements CustomPacketPayload {
    /**
     * Registration and handling match packets by this id, so both sides must register the same
     * one.
     */
    public static final Type<SortBackpackPayload> TYPE = new Type<>(BackpackMod.id("sort_backpack"));
    /**
     * Writes only the mode, so the wire format is exactly BackpackSortMode's codec.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SortBackpackPayload> STREAM_CODEC = StreamCodec.composite(
            BackpackSortMode.STREAM_CODEC,
            SortBackpackPayload::mode,
            SortBackpackPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
