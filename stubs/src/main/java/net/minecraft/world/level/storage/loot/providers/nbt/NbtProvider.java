// Stand-in for Minecraft's NbtProvider (plain stand-in; only what the mod calls).
package net.minecraft.world.level.storage.loot.providers.nbt;

public class NbtProvider {
}
