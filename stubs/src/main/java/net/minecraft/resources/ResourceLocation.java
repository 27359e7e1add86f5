// Stand-in for Minecraft's ResourceLocation (plain stand-in; only what the mod calls).
package net.minecraft.resources;

public class ResourceLocation {
}
