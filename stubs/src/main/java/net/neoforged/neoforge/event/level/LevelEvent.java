// Stand-in for NeoForge's LevelEvent (plain stand-in; only what the mod calls).
package net.neoforged.neoforge.event.level;

public class LevelEvent {
}
