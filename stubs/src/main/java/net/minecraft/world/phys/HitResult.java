// Stand-in for Minecraft's HitResult (plain stand-in; only what the mod calls).
package net.minecraft.world.phys;

public class HitResult {
}
