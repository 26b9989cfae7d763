// Stand-in for NeoForge: keeps each payload type's codec and server handler, and delivers payloads the
// client sends: encoded with the codec, decoded again and handed to the handler.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.Unpooled;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    private record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                                 IPayloadHandler<T> handler) {
    }

    private static final Map<ResourceLocation, Registration<?>> SERVERBOUND = new HashMap<>();
    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        if (SERVERBOUND.putIfAbsent(type.id(), new Registration<>(codec, handler)) != null) {
            throw new IllegalStateException("Payload " + type.id() + " is already registered");
        }
        return this;
    }

    public static boolean isRegistered(CustomPacketPayload.Type<?> type) {
        return SERVERBOUND.containsKey(type.id());
    }

    /** An unregistered payload is refused, as the connection would refuse it. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void deliverToServer(T payload, ServerPlayer sender) {
        Registration<T> registration = (Registration<T>) SERVERBOUND.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("Unknown payload " + payload.type().id());
        // Delivery is an in-memory encode and decode of one buffer, with no connection between
        // client and server, unlike NeoForge.
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buffer, payload);
        T received = registration.codec().decode(buffer);
        if (buffer.readableBytes() > 0) throw new IllegalStateException("Payload " + payload.type().id() + " left bytes unread");
        // The context implements only player(); NeoForge's context also offers the connection,
        // flow and reply methods.
        registration.handler().handle(received, () -> sender);
    }
}
