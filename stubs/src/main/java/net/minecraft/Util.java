// Stand-in for Minecraft's Util (plain stand-in; only what the mod calls).
package net.minecraft;

public class Util {
}
