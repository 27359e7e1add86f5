// Stand-in for Minecraft's LootParams (plain stand-in; only what the mod calls).
package net.minecraft.world.level.storage.loot;

public class LootParams {
}
