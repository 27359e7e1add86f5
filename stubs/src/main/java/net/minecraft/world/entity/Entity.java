// Stand-in for Minecraft's Entity (plain stand-in; only what the mod calls).
package net.minecraft.world.entity;

public class Entity {
}
