// Stand-in for Minecraft's MapDecorationType (plain stand-in; only what the mod calls).
package net.minecraft.world.level.saveddata.maps;

public class MapDecorationType {
}
