// Stand-in for NeoForge's PlayerTickEvent (plain stand-in; only what the mod calls).
package net.neoforged.neoforge.event.tick;

public class PlayerTickEvent {
}
