// Stand-in for Minecraft's PackOutput (plain stand-in; only what the mod calls).
package net.minecraft.data;

public class PackOutput {
}
