// Stand-in for Minecraft's LootContextParamSet (plain stand-in; only what the mod calls).
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSet {
}
