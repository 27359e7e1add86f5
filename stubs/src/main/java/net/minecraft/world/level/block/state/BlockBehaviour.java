// Stand-in for Minecraft's BlockBehaviour (plain stand-in; only what the mod calls).
package net.minecraft.world.level.block.state;

public class BlockBehaviour {
}
