// Stand-in for Minecraft's LootPool (with NeoForge's name and setters): rolls, conditions, weighted entries and functions.
package net.minecraft.world.level.storage.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.Util;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntries;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntry;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctions;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.NumberProviders;

public class LootPool {
    public static final Codec<LootPool> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            NumberProviders.CODEC.fieldOf("rolls").forGetter(pool -> pool.rolls),
            NumberProviders.CODEC.optionalFieldOf("bonus_rolls", ConstantValue.exactly(0.0F)).forGetter(pool -> pool.bonusRolls)
    ).and(instance.group(
            LootPoolEntries.CODEC.listOf().fieldOf("entries").forGetter(pool -> pool.entries),
            LootItemCondition.DIRECT_CODEC.listOf().optionalFieldOf("conditions", List.<LootItemCondition>of()).forGetter(pool -> pool.conditions),
            LootItemFunctions.ROOT_CODEC.listOf().optionalFieldOf("functions", List.<LootItemFunction>of()).forGetter(pool -> pool.functions),
            Codec.STRING.optionalFieldOf("name").forGetter(pool -> Optional.ofNullable(pool.name))
    )).apply(instance, LootPool::new));

    // Opened by NeoForge's access transformer; the mod swaps them and rebuilds the composites.
    public List<LootPoolEntryContainer> entries;
    public List<LootItemCondition> conditions;
    public Predicate<LootContext> compositeCondition;
    public List<LootItemFunction> functions;
    public BiFunction<ItemStack, LootContext, ItemStack> compositeFunction;
    private NumberProvider rolls;
    private NumberProvider bonusRolls;
    private final String name;

    private LootPool(NumberProvider rolls, NumberProvider bonusRolls, List<LootPoolEntryContainer> entries,
                     List<LootItemCondition> conditions, List<LootItemFunction> functions, Optional<String> name) {
        this.entries = entries;
        this.conditions = conditions;
        this.compositeCondition = Util.allOf(conditions);
        this.functions = functions;
        this.compositeFunction = LootItemFunctions.compose(functions);
        this.rolls = rolls;
        this.bonusRolls = bonusRolls;
        this.name = name.orElse(null);
    }

    /** The pool's "name" from JSON, null when it has none. */
    public String getName() {
        return name;
    }

    public void setRolls(NumberProvider rolls) {
        this.rolls = rolls;
    }

    public void setBonusRolls(NumberProvider bonusRolls) {
        this.bonusRolls = bonusRolls;
    }

    /** Rolls the pool: rolls plus bonus rolls times luck, each picking one entry by weight. */
    public void addRandomItems(Consumer<ItemStack> consumer, LootContext context) {
        if (!compositeCondition.test(context)) return;
        Consumer<ItemStack> output = LootItemFunction.decorate(compositeFunction, consumer, context);
        int count = rolls.getInt(context) + (int) Math.floor(bonusRolls.getFloat(context) * context.getLuck());
        for (int i = 0; i < count; i++) {
            addRandomItem(output, context);
        }
    }

    private void addRandomItem(Consumer<ItemStack> consumer, LootContext context) {
        List<LootPoolEntry> choices = new ArrayList<>();
        int[] total = {0};
        for (LootPoolEntryContainer container : entries) {
            container.expand(context, entry -> {
                int weight = entry.getWeight(context.getLuck());
                if (weight > 0) {
                    choices.add(entry);
                    total[0] += weight;
                }
            });
        }
        if (choices.isEmpty()) return;
        if (choices.size() == 1) {
            choices.getFirst().createItemStack(consumer, context);
            return;
        }
        int pick = context.getRandom().nextInt(total[0]);
        for (LootPoolEntry entry : choices) {
            pick -= entry.getWeight(context.getLuck());
            if (pick < 0) {
                entry.createItemStack(consumer, context);
                return;
            }
        }
    }

    public static Builder lootPool() {
        return new Builder();
    }

    public static class Builder {
        private final List<LootPoolEntryContainer> entries = new ArrayList<>();
        private final List<LootItemCondition> conditions = new ArrayList<>();
        private final List<LootItemFunction> functions = new ArrayList<>();
        private NumberProvider rolls = ConstantValue.exactly(1.0F);
        private NumberProvider bonusRolls = ConstantValue.exactly(0.0F);

        public Builder setRolls(NumberProvider rolls) {
            this.rolls = rolls;
            return this;
        }

        public Builder setBonusRolls(NumberProvider bonusRolls) {
            this.bonusRolls = bonusRolls;
            return this;
        }

        public Builder add(LootPoolEntryContainer.Builder<?> entry) {
            entries.add(entry.build());
            return this;
        }

        public Builder when(LootItemCondition.Builder condition) {
            conditions.add(condition.build());
            return this;
        }

        public Builder apply(LootItemFunction.Builder function) {
            functions.add(function.build());
            return this;
        }

        /**
         * A pool built here always has no name (getName is null). NeoForge's builder can also set
         * a name.
         */
        public LootPool build() {
            return new LootPool(rolls, bonusRolls, List.copyOf(entries), List.copyOf(conditions), List.copyOf(functions), Optional.empty());
        }
    }
}
