// Stand-in for Minecraft: the client's connection to the server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ClientPacketListener {
    /** Server and client share one JVM, so a payload goes straight to the server's handler. */
    public void send(Packet<?> packet) {
        if (!(packet instanceof ServerboundCustomPayloadPacket custom)) {
            throw new UnsupportedOperationException("The stand-in sends only custom payloads: " + packet);
        }
        PayloadRegistrar.deliverToServer(custom.payload(), (ServerPlayer) Minecraft.getInstance().player);
    }
}
