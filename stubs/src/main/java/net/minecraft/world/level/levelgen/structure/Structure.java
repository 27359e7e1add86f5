// Stand-in for Minecraft's Structure: a generated structure kind (only named as a type by the code).
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {
}
