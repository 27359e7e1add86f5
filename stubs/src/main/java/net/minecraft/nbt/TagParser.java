// Stand-in for Minecraft's TagParser (plain stand-in; only what the mod calls).
package net.minecraft.nbt;

public class TagParser {
}
