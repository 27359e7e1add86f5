// Stand-in for FML's (NeoForge's mod loader) FMLPaths (plain stand-in; only what the mod calls).
package net.neoforged.fml.loading;

public class FMLPaths {
}
