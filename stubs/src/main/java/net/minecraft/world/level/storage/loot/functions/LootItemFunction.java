// Stand-in for Minecraft's LootItemFunction (plain stand-in; only what the mod calls).
package net.minecraft.world.level.storage.loot.functions;

public class LootItemFunction {
}
