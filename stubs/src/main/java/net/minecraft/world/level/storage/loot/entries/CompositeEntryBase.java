// Stand-in for Minecraft's CompositeEntryBase (plain stand-in; only what the mod calls).
package net.minecraft.world.level.storage.loot.entries;

public class CompositeEntryBase {
}
