// Stand-in for Minecraft's Holder (plain stand-in; only what the mod calls).
package net.minecraft.core;

public class Holder {
}
