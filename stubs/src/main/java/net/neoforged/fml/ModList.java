// Stand-in for FML's (NeoForge's mod loader) ModList (plain stand-in; only what the mod calls).
package net.neoforged.fml;

public class ModList {
}
