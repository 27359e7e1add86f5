// Stand-in for Minecraft's ConstantValue (plain stand-in; only what the mod calls).
package net.minecraft.world.level.storage.loot.providers.number;

public class ConstantValue {
}
