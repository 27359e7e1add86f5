// Stand-in for Minecraft's HolderLookup (plain stand-in; only what the mod calls).
package net.minecraft.core;

public class HolderLookup {
}
