// Stand-in for Minecraft's SetBannerPatternFunction (plain stand-in; only what the mod calls).
package net.minecraft.world.level.storage.loot.functions;

public class SetBannerPatternFunction {
}
