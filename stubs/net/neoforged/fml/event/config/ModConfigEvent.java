// Stand-in for FML's ModConfigEvent: posted on the mod bus once a config file is loaded.
package net.neoforged.fml.event.config;

import net.neoforged.bus.api.Event;

/**
 * Concrete here; FML's ModConfigEvent is abstract, with Loading and Reloading subclasses.
 */
public class ModConfigEvent extends Event {
}
