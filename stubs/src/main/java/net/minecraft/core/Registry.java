// Stand-in for Minecraft's Registry (plain stand-in; only what the mod calls).
package net.minecraft.core;

public class Registry {
}
