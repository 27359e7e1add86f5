// Stand-in for Minecraft's LootPoolSingletonContainer (plain stand-in; only what the mod calls).
package net.minecraft.world.level.storage.loot.entries;

public class LootPoolSingletonContainer {
}
