// Stand-in for NeoForge's ServerStartingEvent (plain stand-in; only what the mod calls).
package net.neoforged.neoforge.event.server;

public class ServerStartingEvent {
}
