// Stand-in for NeoForge's ServerLifecycleHooks (plain stand-in; only what the mod calls).
package net.neoforged.neoforge.server;

public class ServerLifecycleHooks {
}
