// Stand-in for Minecraft's SequentialEntry ("minecraft:sequence"): children give their entries in order until one cannot run.
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class SequentialEntry extends CompositeEntryBase {
    public static final MapCodec<SequentialEntry> CODEC = createCodec(SequentialEntry::new);

    SequentialEntry(List<LootPoolEntryContainer> children, List<LootItemCondition> conditions) {
        super(children, conditions);
    }

    @Override
    public LootPoolEntryType getType() {
        return LootPoolEntries.SEQUENCE;
    }

    @Override
    protected ComposableEntryContainer compose(List<? extends ComposableEntryContainer> entries) {
        // As in the game: up to two children are held themselves, from three on the given list is walked.
        List<? extends ComposableEntryContainer> held = entries.size() < 3 ? List.copyOf(entries) : entries;
        return (context, consumer) -> {
            for (ComposableEntryContainer entry : held) {
                if (!entry.expand(context, consumer)) return false;
            }
            return true;
        };
    }

    public static Builder sequential(LootPoolEntryContainer.Builder<?>... children) {
        return new Builder(children);
    }

    public static class Builder extends CompositeEntryBase.Builder<Builder> {
        Builder(LootPoolEntryContainer.Builder<?>... children) {
            super(children);
        }

        @Override
        protected Builder getThis() {
            return this;
        }

        @Override
        public LootPoolEntryContainer build() {
            return new SequentialEntry(buildChildren(), getConditions());
        }
    }
}
