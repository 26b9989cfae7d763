// Stand-in for Minecraft: a packet buffer over a Netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public FriendlyByteBuf writeInt(int value) {
        source.writeInt(value);
        return this;
    }

    public int readInt() {
        return source.readInt();
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        source.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    /** Enums go over the wire as their ordinal. */
    public FriendlyByteBuf writeEnum(Enum<?> value) {
        // Writes a fixed four-byte int; Minecraft writes the ordinal as a VarInt.
        return writeInt(value.ordinal());
    }

    public <T extends Enum<T>> T readEnum(Class<T> enumClass) {
        return enumClass.getEnumConstants()[readInt()];
    }

    public int readableBytes() {
        return source.readableBytes();
    }
}
