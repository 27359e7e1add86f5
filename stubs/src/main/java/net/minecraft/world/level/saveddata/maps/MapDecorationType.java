// Stand-in for Minecraft's MapDecorationType: a map icon kind (only named as a type by the code).
package net.minecraft.world.level.saveddata.maps;

public class MapDecorationType {
}
