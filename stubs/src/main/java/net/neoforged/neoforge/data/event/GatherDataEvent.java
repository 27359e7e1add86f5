// Stand-in for NeoForge's GatherDataEvent (plain stand-in; only what the mod calls).
package net.neoforged.neoforge.data.event;

public class GatherDataEvent {
}
