// Stand-in for Minecraft's FluidTags (plain stand-in; only what the mod calls).
package net.minecraft.tags;

public class FluidTags {
}
