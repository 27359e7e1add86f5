// Stand-in for Minecraft's Mth (plain stand-in; only what the mod calls).
package net.minecraft.util;

public class Mth {
}
