// Stand-in for NeoForge's NeoForgeRegistries (plain stand-in; only what the mod calls).
package net.neoforged.neoforge.registries;

public class NeoForgeRegistries {
}
