// Stand-in for Minecraft's LootItemConditionalFunction: a loot function that runs only when its conditions pass.
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.Util;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootItemConditionalFunction implements LootItemFunction {
    // Opened by NeoForge's access transformer; the mod swaps them and rebuilds the composite.
    public List<LootItemCondition> predicates;
    /**
     * Unlike Minecraft, where both fields are final, these can be reassigned; compositePredicates
     * is built from predicates only in the constructor, so assigning a new predicates list alone
     * leaves apply testing the old conditions.
     */
    public Predicate<LootContext> compositePredicates;

    protected LootItemConditionalFunction(List<LootItemCondition> predicates) {
        this.predicates = predicates;
        this.compositePredicates = Util.allOf(predicates);
    }

    /** The "conditions" field every conditional function has; codecs put it first in their group. */
    protected static <T extends LootItemConditionalFunction> RecordCodecBuilder<T, List<LootItemCondition>> conditionsField() {
        return LootItemCondition.DIRECT_CODEC.listOf().optionalFieldOf("conditions", List.<LootItemCondition>of()).forGetter(function -> function.predicates);
    }

    @Override
    public abstract LootItemFunctionType<? extends LootItemConditionalFunction> getType();

    @Override
    public final ItemStack apply(ItemStack stack, LootContext context) {
        return compositePredicates.test(context) ? run(stack, context) : stack;
    }

    protected abstract ItemStack run(ItemStack stack, LootContext context);

    protected static Builder<?> simpleBuilder(Function<List<LootItemCondition>, LootItemFunction> constructor) {
        return new SimpleBuilder(constructor);
    }

    public abstract static class Builder<T extends Builder<T>> implements LootItemFunction.Builder {
        private final List<LootItemCondition> conditions = new ArrayList<>();

        public T when(LootItemCondition.Builder condition) {
            conditions.add(condition.build());
            return getThis();
        }

        protected abstract T getThis();

        protected List<LootItemCondition> getConditions() {
            return List.copyOf(conditions);
        }
    }

    private static final class SimpleBuilder extends Builder<SimpleBuilder> {
        private final Function<List<LootItemCondition>, LootItemFunction> constructor;

        private SimpleBuilder(Function<List<LootItemCondition>, LootItemFunction> constructor) {
            this.constructor = constructor;
        }

        @Override
        protected SimpleBuilder getThis() {
            return this;
        }

        @Override
        public LootItemFunction build() {
            return constructor.apply(getConditions());
        }
    }
}
