// Stand-in for Minecraft's LootTable (plain stand-in; only what the mod calls).
package net.minecraft.world.level.storage.loot;

public class LootTable {
}
