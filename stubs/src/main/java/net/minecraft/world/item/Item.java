// Stand-in for Minecraft's Item (plain stand-in; only what the mod calls).
package net.minecraft.world.item;

public class Item {
}
