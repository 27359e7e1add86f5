// Stand-in for NeoForge's PercentageAttribute (plain stand-in; only what the mod calls).
package net.neoforged.neoforge.common;

public class PercentageAttribute {
}
