/*
 * Defines a loot entry that, when chosen, drops the items of every nested entry instead of just
 * one of them. Its codec reads a list of child entries along with the usual weight, quality,
 * conditions and functions. The builder turns the child builders into finished entries up front.
 * At generation time each child is expanded against the same loot context, and every stack it
 * yields goes to the one consumer.
 */
package com.fendevio.arcanumlib.modules.loot.lootEntry;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntries;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryType;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/**
 * 合并掉落条目
 * 掉落其内所有子条目的物品
 */
public class AllOfEntry extends LootPoolSingletonContainer {

    /**
     * The "children" field may be absent, which gives an empty list, and then the entry drops
     * nothing. Each child is decoded with the general entry codec, so any registered entry type
     * may be nested, including another all_of.
     */
    public static final MapCodec<AllOfEntry> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            LootPoolEntries.CODEC.listOf().optionalFieldOf("children",List.of()).forGetter(AllOfEntry::children)
    ).and(singletonFields(instance)).apply(instance, AllOfEntry::new));

    private final List<LootPoolEntryContainer> children;

    private AllOfEntry(final List<LootPoolEntryContainer> children, final int weight, final int quality, final List<LootItemCondition> conditions, final List<LootItemFunction> functions) {
        super(weight, quality, conditions, functions);
        this.children = children;
    }

    public List<LootPoolEntryContainer> children() {
        return children;
    }

    @Override
    public LootPoolEntryType getType() {
        return LootEntryTypes.ALL_OF.get();
    }

    @Override
    public void createItemStack(final Consumer<ItemStack> consumer, final LootContext context) {
        // Children run in list order and each one is expanded on its own, so its conditions and
        // choices are checked separately. With two item children whose conditions both pass, both
        // stacks reach the consumer.
        for (final LootPoolEntryContainer child : children) {
            child.expand(context, entry -> entry.createItemStack(consumer, context));
        }
    }

    /**
     * Every child builder is built here at once, so changes made to those builders afterwards do
     * not reach this entry.
     */
    public static Builder allOf(List<LootPoolEntryContainer.Builder<?>> children) {
        return new Builder(children.stream().map(LootPoolEntryContainer.Builder::build).toList());
    }

    public static class Builder extends LootPoolSingletonContainer.Builder<AllOfEntry.Builder> {
        private final List<LootPoolEntryContainer> children;

        private Builder(List<LootPoolEntryContainer> children) {
            this.children = children;
        }

        @Override
        protected AllOfEntry.Builder getThis() {
            return this;
        }

        @Override
        public LootPoolEntryContainer build() {
            return new AllOfEntry(children, weight, quality, getConditions(), getFunctions());
        }
    }
}
