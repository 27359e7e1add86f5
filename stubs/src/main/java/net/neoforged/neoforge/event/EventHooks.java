// Stand-in for NeoForge's EventHooks (plain stand-in; only what the mod calls).
package net.neoforged.neoforge.event;

public class EventHooks {
}
