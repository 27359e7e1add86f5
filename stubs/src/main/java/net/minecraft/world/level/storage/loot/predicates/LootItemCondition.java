// Stand-in for Minecraft's LootItemCondition (plain stand-in; only what the mod calls).
package net.minecraft.world.level.storage.loot.predicates;

public class LootItemCondition {
}
