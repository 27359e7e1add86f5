// Stand-in for Minecraft's LootTable: pools rolled one after another, then the table's functions.
package net.minecraft.world.level.storage.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctions;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;

public class LootTable {
    public static final Codec<LootTable> DIRECT_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            LootContextParamSets.CODEC.optionalFieldOf("type", LootContextParamSets.ALL_PARAMS).forGetter(table -> table.paramSet),
            ResourceLocation.CODEC.optionalFieldOf("random_sequence").forGetter(table -> table.randomSequence),
            LootPool.CODEC.listOf().optionalFieldOf("pools", List.<LootPool>of()).forGetter(table -> table.pools),
            LootItemFunctions.ROOT_CODEC.listOf().optionalFieldOf("functions", List.<LootItemFunction>of()).forGetter(table -> table.functions)
    ).apply(instance, LootTable::new));

    /** What a missing table id resolves to: rolls nothing. */
    public static final LootTable EMPTY = new LootTable(LootContextParamSets.EMPTY, Optional.empty(), List.of(), List.of());

    // Opened by NeoForge's access transformer; pools is mutable there (pools are added and removed).
    public List<LootPool> pools;
    public List<LootItemFunction> functions;
    public BiFunction<ItemStack, LootContext, ItemStack> compositeFunction;
    private final LootContextParamSet paramSet;
    private final Optional<ResourceLocation> randomSequence;
    private ResourceLocation lootTableId;

    private LootTable(LootContextParamSet paramSet, Optional<ResourceLocation> randomSequence, List<LootPool> pools, List<LootItemFunction> functions) {
        this.paramSet = paramSet;
        this.randomSequence = randomSequence;
        this.pools = new ArrayList<>(pools);
        this.functions = functions;
        this.compositeFunction = LootItemFunctions.compose(functions);
    }

    public LootContextParamSet getParamSet() {
        return paramSet;
    }

    /** NeoForge: the id the table was loaded under, set once when the server loads it (null for tables made in code). */
    public void setLootTableId(ResourceLocation id) {
        if (lootTableId != null) throw new IllegalStateException("Attempted to rename loot table from '" + lootTableId + "' to '" + id + "': this is not supported");
        lootTableId = java.util.Objects.requireNonNull(id);
    }

    public ResourceLocation getLootTableId() {
        return lootTableId;
    }

    /** Rolls the table with a random source seeded by {@code seed}. */
    public List<ItemStack> getRandomItems(LootParams params, long seed) {
        return getRandomItems(new LootContext.Builder(params).withOptionalRandomSeed(seed).create(randomSequence));
    }

    /** Rolls the table with the level's random source. */
    public List<ItemStack> getRandomItems(LootParams params) {
        return getRandomItems(new LootContext.Builder(params).create(randomSequence));
    }

    private List<ItemStack> getRandomItems(LootContext context) {
        List<ItemStack> items = new ArrayList<>();
        getRandomItemsRaw(context, stack -> splitStack(stack, items::add));
        return items;
    }

    /** Every pool, then the table's functions on each stack; stacks are not split (a nested table's caller splits). */
    public void getRandomItemsRaw(LootContext context, Consumer<ItemStack> output) {
        Consumer<ItemStack> consumer = LootItemFunction.decorate(compositeFunction, output, context);
        for (LootPool pool : pools) {
            pool.addRandomItems(consumer, context);
        }
    }

    // Functions may raise a count past the stack size; the result is handed out in full stacks.
    private static void splitStack(ItemStack stack, Consumer<ItemStack> output) {
        int max = stack.getMaxStackSize();
        if (stack.getCount() <= max) {
            output.accept(stack);
            return;
        }
        for (int left = stack.getCount(); left > 0; left -= max) {
            output.accept(stack.copyWithCount(Math.min(max, left)));
        }
    }
}
