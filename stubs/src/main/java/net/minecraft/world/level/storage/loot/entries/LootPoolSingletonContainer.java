// Stand-in for Minecraft's LootPoolSingletonContainer: an entry that yields stacks itself, with weight, quality and functions.
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctions;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/**
 * Minecraft's version also validates each of its functions when a table is checked, and this stub
 * has no such step.
 */
public abstract class LootPoolSingletonContainer extends LootPoolEntryContainer {
    // Opened by NeoForge's access transformer; the mod edits them and rebuilds the composite.
    public int weight;
    public int quality;
    public List<LootItemFunction> functions;
    public BiFunction<ItemStack, LootContext, ItemStack> compositeFunction;

    private final LootPoolEntry entry = new EntryBase(this::createItemStack);

    protected LootPoolSingletonContainer(int weight, int quality, List<LootItemCondition> conditions, List<LootItemFunction> functions) {
        super(conditions);
        this.weight = weight;
        this.quality = quality;
        this.functions = functions;
        this.compositeFunction = LootItemFunctions.compose(functions);
    }

    /** weight (default 1), quality (default 0), conditions and functions, in the constructor's order. */
    protected static <T extends LootPoolSingletonContainer> Products.P4<RecordCodecBuilder.Mu<T>, Integer, Integer, List<LootItemCondition>, List<LootItemFunction>> singletonFields(RecordCodecBuilder.Instance<T> instance) {
        return instance.group(
                Codec.INT.optionalFieldOf("weight", 1).forGetter(entry -> entry.weight),
                Codec.INT.optionalFieldOf("quality", 0).forGetter(entry -> entry.quality),
                conditionsField(),
                LootItemFunctions.ROOT_CODEC.listOf().optionalFieldOf("functions", List.<LootItemFunction>of()).forGetter(entry -> entry.functions));
    }

    @Override
    public boolean expand(LootContext context, Consumer<LootPoolEntry> consumer) {
        if (!canRun(context)) return false;
        consumer.accept(entry);
        return true;
    }

    /** The raw stacks of this entry; the caller's consumer already applies the functions. */
    protected abstract void createItemStack(Consumer<ItemStack> consumer, LootContext context);

    /** A pickable entry of this container: weighted by it, its stacks go through its functions. */
    protected final class EntryBase implements LootPoolEntry {
        private final BiConsumer<Consumer<ItemStack>, LootContext> output;

        EntryBase(BiConsumer<Consumer<ItemStack>, LootContext> output) {
            this.output = output;
        }

        @Override
        public int getWeight(float luck) {
            return Math.max((int) Math.floor(weight + quality * luck), 0);
        }

        @Override
        public void createItemStack(Consumer<ItemStack> consumer, LootContext context) {
            output.accept(LootItemFunction.decorate(compositeFunction, consumer, context), context);
        }
    }

    @FunctionalInterface
    protected interface EntryConstructor {
        LootPoolSingletonContainer build(int weight, int quality, List<LootItemCondition> conditions, List<LootItemFunction> functions);
    }

    protected static Builder<?> simpleBuilder(EntryConstructor constructor) {
        return new SimpleBuilder(constructor);
    }

    public abstract static class Builder<T extends Builder<T>> extends LootPoolEntryContainer.Builder<T> {
        protected int weight = 1;
        protected int quality = 0;
        private final List<LootItemFunction> functions = new ArrayList<>();

        public T setWeight(int weight) {
            this.weight = weight;
            return getThis();
        }

        public T setQuality(int quality) {
            this.quality = quality;
            return getThis();
        }

        public T apply(LootItemFunction.Builder function) {
            functions.add(function.build());
            return getThis();
        }

        protected List<LootItemFunction> getFunctions() {
            return List.copyOf(functions);
        }
    }

    private static final class SimpleBuilder extends Builder<SimpleBuilder> {
        private final EntryConstructor constructor;

        private SimpleBuilder(EntryConstructor constructor) {
            this.constructor = constructor;
        }

        @Override
        protected SimpleBuilder getThis() {
            return this;
        }

        @Override
        public LootPoolEntryContainer build() {
            return constructor.build(weight, quality, getConditions(), getFunctions());
        }
    }
}
