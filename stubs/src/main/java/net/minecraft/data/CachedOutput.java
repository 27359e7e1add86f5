// Stand-in for Minecraft's CachedOutput (plain stand-in; only what the mod calls).
package net.minecraft.data;

public class CachedOutput {
}
