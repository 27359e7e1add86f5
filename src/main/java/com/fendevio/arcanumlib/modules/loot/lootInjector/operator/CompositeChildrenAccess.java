/*
 * Declares one method that takes a new list of loot pool entry children.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.operator;

import java.util.List;

import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;

public interface CompositeChildrenAccess {
    void arcanumlib$replaceChildren(List<LootPoolEntryContainer> children);
}
