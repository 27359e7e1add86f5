// Stand-in for NeoForge's AddReloadListenerEvent (plain stand-in; only what the mod calls).
package net.neoforged.neoforge.event;

public class AddReloadListenerEvent {
}
