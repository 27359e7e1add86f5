// Stand-in for Minecraft's Instrument (plain stand-in; only what the mod calls).
package net.minecraft.world.item;

public class Instrument {
}
