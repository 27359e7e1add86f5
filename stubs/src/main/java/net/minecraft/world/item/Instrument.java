// Stand-in for Minecraft's Instrument: a goat horn sound kind (only named as a type by the code).
package net.minecraft.world.item;

public class Instrument {
}
