// Stand-in for Minecraft's NbtProvider (named only, by CopyCustomDataFunction).
package net.minecraft.world.level.storage.loot.providers.nbt;

public interface NbtProvider {
}
