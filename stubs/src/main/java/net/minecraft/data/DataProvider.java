// Stand-in for Minecraft's DataProvider (plain stand-in; only what the mod calls).
package net.minecraft.data;

public class DataProvider {
}
