// Stand-in for Minecraft: a packet sent over the connection.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
