// Stand-in for Minecraft's LootContextParams (plain stand-in; only what the mod calls).
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParams {
}
