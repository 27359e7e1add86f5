// Stand-in for FML's (NeoForge's mod loader) EventBusSubscriber (plain stand-in; only what the mod calls).
package net.neoforged.fml.common;

public class EventBusSubscriber {
}
