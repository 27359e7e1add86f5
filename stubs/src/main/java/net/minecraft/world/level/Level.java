// Stand-in for Minecraft's Level (plain stand-in; only what the mod calls).
package net.minecraft.world.level;

public class Level {
}
