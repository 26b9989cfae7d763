// Stand-in for NeoForge: the game event bus. Like the game's, it refuses listeners of mod-bus events.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;

public class NeoForge {
    public static final IEventBus EVENT_BUS = BusBuilder.builder().classChecker(type -> {
        if (IModBusEvent.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException(type.getName() + " is posted on the mod bus, not the game bus");
        }
    }).build();
}
