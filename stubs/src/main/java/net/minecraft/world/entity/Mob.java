// Stand-in for Minecraft's Mob (plain stand-in; only what the mod calls).
package net.minecraft.world.entity;

public class Mob {
}
