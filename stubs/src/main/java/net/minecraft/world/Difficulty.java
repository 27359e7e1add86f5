// Stand-in for Minecraft's Difficulty (plain stand-in; only what the mod calls).
package net.minecraft.world;

public class Difficulty {
}
