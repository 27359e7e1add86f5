// Stand-in for Minecraft's LootItemBlockStatePropertyCondition (named only: the stand-in has no block state predicates).
package net.minecraft.world.level.storage.loot.predicates;

import java.util.Optional;

import net.minecraft.advancements.critereon.StatePropertiesPredicate;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootContext;

public record LootItemBlockStatePropertyCondition(Holder<Block> block, Optional<StatePropertiesPredicate> properties) implements LootItemCondition {
    @Override
    public boolean test(LootContext context) {
        // Throws, where vanilla checks the context block state's block and properties.
        throw LootItemConditions.unsupported("block_state_property");
    }

    @Override
    public LootItemConditionType getType() {
        return LootItemConditions.UNREGISTERED;
    }
}
