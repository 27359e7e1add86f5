// Stand-in for Minecraft's Potion: a potion kind (only named as a type by the code).
package net.minecraft.world.item.alchemy;

public class Potion {
}
