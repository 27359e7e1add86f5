// Stand-in for NeoForge's RegistryBuilder (plain stand-in; only what the mod calls).
package net.neoforged.neoforge.registries;

public class RegistryBuilder {
}
