/*
 * Defines a loot entry that drops one entity marker item standing for a chosen mob type. The codec
 * and the builder carry the same three settings with the same defaults: the mob type, a count
 * provider and an NBT tag. Each time the entry is picked, the count is evaluated against the loot
 * context. EntityHolderItem.marker then builds the stack from the mob, the tag and that number.
 */
package com.fendevio.arcanumlib.modules.loot.lootEntry;

import com.fendevio.arcanumlib.modules.holder.EntityHolderItem;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryType;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.NumberProviders;

/**
 * 召唤生物掉落条目
 * 以实体标记物承载一只生物
 */
public class SummonMobEntry extends LootPoolSingletonContainer {

    /**
     * Only "mob" is required, and it is looked up by registry name. "count" defaults to a constant
     * 1 and "nbt" to an empty tag, so {"mob":"minecraft:zombie"} decodes with count 1 and no extra
     * data.
     */
    public static final MapCodec<SummonMobEntry> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            BuiltInRegistries.ENTITY_TYPE.byNameCodec().fieldOf("mob").forGetter(SummonMobEntry::mob),
            NumberProviders.CODEC.optionalFieldOf("count", ConstantValue.exactly(1)).forGetter(SummonMobEntry::count),
            CompoundTag.CODEC.optionalFieldOf("nbt",new CompoundTag()).forGetter(SummonMobEntry::nbt)
    ).and(singletonFields(instance)).apply(instance, SummonMobEntry::new));

    private final EntityType<?> mob;
    private final NumberProvider count;
    private final CompoundTag nbt;

    private SummonMobEntry(final EntityType<?> mob, final NumberProvider count, final CompoundTag nbt, final int weight, final int quality, final List<LootItemCondition> conditions, final List<LootItemFunction> functions) {
        super(weight, quality, conditions, functions);
        this.mob = mob;
        this.count = count;
        this.nbt = nbt;
    }

    public EntityType<?> mob() {
        return mob;
    }

    public NumberProvider count() {
        return count;
    }

    public CompoundTag nbt() {
        return nbt;
    }

    @Override
    public LootPoolEntryType getType() {
        return LootEntryTypes.SUMMON_MOB.get();
    }

    @Override
    public void createItemStack(final Consumer<ItemStack> consumer, final LootContext context) {
        // The count provider is evaluated anew on every call, so a uniform provider from 1 to 3
        // can give 2 on one roll and 3 on the next. The resulting int is passed on as is,
        // including zero or negative values.
        consumer.accept(EntityHolderItem.marker(mob, nbt, count.getInt(context)));
    }

    public static Builder summonMob(EntityType<?> mob) {
        return new Builder(mob);
    }

    public static class Builder extends LootPoolSingletonContainer.Builder<SummonMobEntry.Builder> {
        private final EntityType<?> mob;
        /**
         * These defaults match the codec's, so a built entry and a decoded one without count or
         * nbt behave alike.
         */
        private NumberProvider count = ConstantValue.exactly(1);
        private CompoundTag nbt = new CompoundTag();

        private Builder(EntityType<?> mob) {
            this.mob = mob;
        }

        /**
         * 设置数量，可为固定值或区间
         */
        public Builder count(NumberProvider count) {
            this.count = count;
            return this;
        }

        /**
         * 设置写入实体标记物的生物 NBT
         */
        public Builder nbt(CompoundTag nbt) {
            // The tag is kept by reference and handed to the built entry as is, so changing it
            // after this call changes what the entry writes.
            this.nbt = nbt;
            return this;
        }

        @Override
        protected SummonMobEntry.Builder getThis() {
            return this;
        }

        @Override
        public LootPoolEntryContainer build() {
            return new SummonMobEntry(mob, count, nbt, weight, quality, getConditions(), getFunctions());
        }
    }
}
