// Stand-in for Minecraft's StringRepresentable (plain stand-in; only what the mod calls).
package net.minecraft.util;

public class StringRepresentable {
}
