// Stand-in for Minecraft's Structure (plain stand-in; only what the mod calls).
package net.minecraft.world.level.levelgen.structure;

public class Structure {
}
