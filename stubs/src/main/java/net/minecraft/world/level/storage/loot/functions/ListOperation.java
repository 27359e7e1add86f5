// Stand-in for Minecraft's ListOperation (named only, by SetLoreFunction's builder).
package net.minecraft.world.level.storage.loot.functions;

public interface ListOperation {
}
