// Stand-in for Minecraft's FluidState (plain stand-in; only what the mod calls).
package net.minecraft.world.level.material;

public class FluidState {
}
