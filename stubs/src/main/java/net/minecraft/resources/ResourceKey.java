// Stand-in for Minecraft's ResourceKey (plain stand-in; only what the mod calls).
package net.minecraft.resources;

public class ResourceKey {
}
