// Stand-in for NeoForge's ServerTickEvent (plain stand-in; only what the mod calls).
package net.neoforged.neoforge.event.tick;

public class ServerTickEvent {
}
