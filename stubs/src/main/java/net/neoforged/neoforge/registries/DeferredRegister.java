// Stand-in for NeoForge's DeferredRegister (plain stand-in; only what the mod calls).
package net.neoforged.neoforge.registries;

public class DeferredRegister {
}
