// Stand-in for Minecraft's EntityType (plain stand-in; only what the mod calls).
package net.minecraft.world.entity;

public class EntityType {
}
