// Stand-in for Minecraft's Player (plain stand-in; only what the mod calls).
package net.minecraft.world.entity.player;

public class Player {
}
