// Stand-in for Minecraft's WeightedEntry (plain stand-in; only what the mod calls).
package net.minecraft.util.random;

public class WeightedEntry {
}
