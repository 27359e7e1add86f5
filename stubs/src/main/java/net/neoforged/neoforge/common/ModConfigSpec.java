// Stand-in for NeoForge's ModConfigSpec (plain stand-in; only what the mod calls).
package net.neoforged.neoforge.common;

public class ModConfigSpec {
}
