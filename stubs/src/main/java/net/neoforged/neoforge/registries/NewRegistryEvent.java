// Stand-in for NeoForge's NewRegistryEvent (plain stand-in; only what the mod calls).
package net.neoforged.neoforge.registries;

public class NewRegistryEvent {
}
