// Stand-in for Minecraft's ItemLike (plain stand-in; only what the mod calls).
package net.minecraft.world.level;

public class ItemLike {
}
