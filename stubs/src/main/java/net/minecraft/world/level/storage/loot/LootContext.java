// Stand-in for Minecraft's LootContext (plain stand-in; only what the mod calls).
package net.minecraft.world.level.storage.loot;

public class LootContext {
}
