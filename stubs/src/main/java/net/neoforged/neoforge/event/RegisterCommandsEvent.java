// Stand-in for NeoForge's RegisterCommandsEvent (plain stand-in; only what the mod calls).
package net.neoforged.neoforge.event;

public class RegisterCommandsEvent {
}
