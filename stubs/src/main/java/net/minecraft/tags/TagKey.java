// Stand-in for Minecraft's TagKey (plain stand-in; only what the mod calls).
package net.minecraft.tags;

public class TagKey {
}
