// Stand-in for Minecraft's TraceableEntity (plain stand-in; only what the mod calls).
package net.minecraft.world.entity;

public class TraceableEntity {
}
