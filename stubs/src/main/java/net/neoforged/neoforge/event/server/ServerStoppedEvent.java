// Stand-in for NeoForge's ServerStoppedEvent (plain stand-in; only what the mod calls).
package net.neoforged.neoforge.event.server;

public class ServerStoppedEvent {
}
