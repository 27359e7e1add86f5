// Stand-in for Minecraft's EmptyLootItem (plain stand-in; only what the mod calls).
package net.minecraft.world.level.storage.loot.entries;

public class EmptyLootItem {
}
