// Stand-in for Minecraft's Minecraft (plain stand-in; only what the mod calls).
package net.minecraft.client;

public class Minecraft {
}
