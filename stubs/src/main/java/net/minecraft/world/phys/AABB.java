// Stand-in for Minecraft's AABB (plain stand-in; only what the mod calls).
package net.minecraft.world.phys;

public class AABB {
}
