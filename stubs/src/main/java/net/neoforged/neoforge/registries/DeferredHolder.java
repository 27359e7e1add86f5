// Stand-in for NeoForge's DeferredHolder (plain stand-in; only what the mod calls).
package net.neoforged.neoforge.registries;

public class DeferredHolder {
}
