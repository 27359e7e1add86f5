// Stand-in for Minecraft's DynamicLoot (plain stand-in; only what the mod calls).
package net.minecraft.world.level.storage.loot.entries;

public class DynamicLoot {
}
