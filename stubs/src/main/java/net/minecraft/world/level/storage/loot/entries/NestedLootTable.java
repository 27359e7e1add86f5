// Stand-in for Minecraft's NestedLootTable ("minecraft:loot_table"): rolls another table, named by id or written inline.
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/**
 * Minecraft's version validates the nested table and reports an unknown key or a table that
 * reaches itself again, while this stub checks neither.
 */
public class NestedLootTable extends LootPoolSingletonContainer {
    // Lazy: a table's codec holds the entry codec, which registers this one while it is being built.
    private static final Codec<LootTable> INLINE = Codec.lazyInitialized(() -> LootTable.DIRECT_CODEC);

    public static final MapCodec<NestedLootTable> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.either(ResourceKey.codec(Registries.LOOT_TABLE), INLINE).fieldOf("value").forGetter(entry -> entry.contents)
    ).and(singletonFields(instance)).apply(instance, NestedLootTable::new));

    private final Either<ResourceKey<LootTable>, LootTable> contents;

    private NestedLootTable(Either<ResourceKey<LootTable>, LootTable> contents, int weight, int quality, List<LootItemCondition> conditions, List<LootItemFunction> functions) {
        super(weight, quality, conditions, functions);
        this.contents = contents;
    }

    @Override
    public LootPoolEntryType getType() {
        return LootPoolEntries.LOOT_TABLE;
    }

    @Override
    protected void createItemStack(Consumer<ItemStack> consumer, LootContext context) {
        // Minecraft resolves the key through the context's resolver, while this stub asks the
        // server of the context's level, so rolling a table named by key needs a context whose
        // level has a server.
        LootTable table = contents.map(key -> context.getLevel().getServer().reloadableRegistries().getLootTable(key), inline -> inline);
        table.getRandomItemsRaw(context, consumer);
    }

    public static LootPoolSingletonContainer.Builder<?> lootTableReference(ResourceKey<LootTable> table) {
        return simpleBuilder((weight, quality, conditions, functions) -> new NestedLootTable(Either.left(table), weight, quality, conditions, functions));
    }

    public static LootPoolSingletonContainer.Builder<?> inlineLootTable(LootTable table) {
        return simpleBuilder((weight, quality, conditions, functions) -> new NestedLootTable(Either.right(table), weight, quality, conditions, functions));
    }
}
