// Stand-in for FML: a mod's config was loaded.
package net.neoforged.fml.event.config;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class ModConfigEvent extends Event implements IModBusEvent {
    public static class Loading extends ModConfigEvent {
    }
}
