// Stand-in for Minecraft's ItemEntity (plain stand-in; only what the mod calls).
package net.minecraft.world.entity.item;

public class ItemEntity {
}
