// Stand-in for Minecraft's BlockState (plain stand-in; only what the mod calls).
package net.minecraft.world.level.block.state;

public class BlockState {
}
