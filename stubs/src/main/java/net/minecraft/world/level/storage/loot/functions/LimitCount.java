// Stand-in for Minecraft's LimitCount (plain stand-in; only what the mod calls).
package net.minecraft.world.level.storage.loot.functions;

public class LimitCount {
}
