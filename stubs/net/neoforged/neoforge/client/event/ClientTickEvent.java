// Stand-in for NeoForge: posted on the game bus around each client tick.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientTickEvent extends Event {
    /** Before the client ticks. */
    public static class Pre extends ClientTickEvent {
    }
}
