// Stand-in for Minecraft's ComposableEntryContainer (plain stand-in; only what the mod calls).
package net.minecraft.world.level.storage.loot.entries;

public class ComposableEntryContainer {
}
