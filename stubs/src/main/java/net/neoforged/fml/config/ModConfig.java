// Stand-in for FML's (NeoForge's mod loader) ModConfig (plain stand-in; only what the mod calls).
package net.neoforged.fml.config;

public class ModConfig {
}
