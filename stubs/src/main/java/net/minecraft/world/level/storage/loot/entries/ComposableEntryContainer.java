// Stand-in for Minecraft's ComposableEntryContainer: offers its pickable entries, and says whether it could run.
package net.minecraft.world.level.storage.loot.entries;

import java.util.function.Consumer;

import net.minecraft.world.level.storage.loot.LootContext;

@FunctionalInterface
public interface ComposableEntryContainer {
    /** Passes the entries this container offers to the consumer; false when its conditions failed. */
    boolean expand(LootContext context, Consumer<LootPoolEntry> consumer);
}
