// Stand-in for Minecraft's TimeCheck (plain stand-in; only what the mod calls).
package net.minecraft.world.level.storage.loot.predicates;

public class TimeCheck {
}
