// Stand-in for Minecraft's Vec3 (plain stand-in; only what the mod calls).
package net.minecraft.world.phys;

public class Vec3 {
}
