// Stand-in for Minecraft's LootItemFunctions (plain stand-in; only what the mod calls).
package net.minecraft.world.level.storage.loot.functions;

public class LootItemFunctions {
}
