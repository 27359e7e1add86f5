// Stand-in for Minecraft's LootPoolEntryContainer: an entry of a loot pool, with its conditions.
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.Util;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/**
 * Unlike Minecraft's class, this stub has no validate step, so an entry's conditions are never
 * checked against a context's parameter set before the entry is used.
 */
public abstract class LootPoolEntryContainer implements ComposableEntryContainer {
    // Opened by NeoForge's access transformer; the mod swaps them and rebuilds the composite.
    public List<LootItemCondition> conditions;
    public Predicate<LootContext> compositeCondition;

    protected LootPoolEntryContainer(List<LootItemCondition> conditions) {
        this.conditions = conditions;
        this.compositeCondition = Util.allOf(conditions);
    }

    /** The "conditions" field every entry has. */
    protected static <T extends LootPoolEntryContainer> RecordCodecBuilder<T, List<LootItemCondition>> conditionsField() {
        return LootItemCondition.DIRECT_CODEC.listOf().optionalFieldOf("conditions", List.<LootItemCondition>of()).forGetter(entry -> entry.conditions);
    }

    protected final boolean canRun(LootContext context) {
        return compositeCondition.test(context);
    }

    public abstract LootPoolEntryType getType();

    public abstract static class Builder<T extends Builder<T>> {
        private final List<LootItemCondition> conditions = new ArrayList<>();

        protected abstract T getThis();

        public T when(LootItemCondition.Builder condition) {
            conditions.add(condition.build());
            return getThis();
        }

        protected List<LootItemCondition> getConditions() {
            return List.copyOf(conditions);
        }

        public abstract LootPoolEntryContainer build();
    }
}
