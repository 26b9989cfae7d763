// Stand-in for NeoForge: lets mods add items to any creative tab.
package net.neoforged.neoforge.event;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class BuildCreativeModeTabContentsEvent extends Event implements IModBusEvent {
}
