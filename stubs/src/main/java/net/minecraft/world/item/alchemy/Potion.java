// Stand-in for Minecraft's Potion (plain stand-in; only what the mod calls).
package net.minecraft.world.item.alchemy;

public class Potion {
}
