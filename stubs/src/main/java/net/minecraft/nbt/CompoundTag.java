// Stand-in for Minecraft's CompoundTag (plain stand-in; only what the mod calls).
package net.minecraft.nbt;

public class CompoundTag {
}
