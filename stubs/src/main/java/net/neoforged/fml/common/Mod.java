// Stand-in for FML's (NeoForge's mod loader) Mod (plain stand-in; only what the mod calls).
package net.neoforged.fml.common;

public class Mod {
}
