// Stand-in for Minecraft's FunctionReference (plain stand-in; only what the mod calls).
package net.minecraft.world.level.storage.loot.functions;

public class FunctionReference {
}
