// Stand-in for Minecraft's EntryGroup ("minecraft:group"): every child that can run gives its entries.
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class EntryGroup extends CompositeEntryBase {
    public static final MapCodec<EntryGroup> CODEC = createCodec(EntryGroup::new);

    EntryGroup(List<LootPoolEntryContainer> children, List<LootItemCondition> conditions) {
        super(children, conditions);
    }

    @Override
    public LootPoolEntryType getType() {
        return LootPoolEntries.GROUP;
    }

    @Override
    protected ComposableEntryContainer compose(List<? extends ComposableEntryContainer> entries) {
        // As in the game: up to two children are held themselves, from three on the given list is walked.
        List<? extends ComposableEntryContainer> held = entries.size() < 3 ? List.copyOf(entries) : entries;
        return (context, consumer) -> {
            // The group ran even when none of its children could.
            for (ComposableEntryContainer entry : held) {
                entry.expand(context, consumer);
            }
            return true;
        };
    }

    public static Builder list(LootPoolEntryContainer.Builder<?>... children) {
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
            return new EntryGroup(buildChildren(), getConditions());
        }
    }
}
