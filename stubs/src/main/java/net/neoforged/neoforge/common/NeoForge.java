// Stand-in for NeoForge's NeoForge (plain stand-in; only what the mod calls).
package net.neoforged.neoforge.common;

public class NeoForge {
}
