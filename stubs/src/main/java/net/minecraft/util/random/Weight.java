// Stand-in for Minecraft's Weight (plain stand-in; only what the mod calls).
package net.minecraft.util.random;

public class Weight {
}
