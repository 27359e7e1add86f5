// Stand-in for Minecraft's BlockHitResult (plain stand-in; only what the mod calls).
package net.minecraft.world.phys;

public class BlockHitResult {
}
