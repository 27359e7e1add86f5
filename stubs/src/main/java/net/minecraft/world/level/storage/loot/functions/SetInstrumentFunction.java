// Stand-in for Minecraft's SetInstrumentFunction (plain stand-in; only what the mod calls).
package net.minecraft.world.level.storage.loot.functions;

public class SetInstrumentFunction {
}
