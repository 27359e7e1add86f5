// Stand-in for Minecraft's LootItem ("minecraft:item"): one stack of an item.
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class LootItem extends LootPoolSingletonContainer {
    public static final MapCodec<LootItem> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            BuiltInRegistries.ITEM.holderByNameCodec().fieldOf("name").forGetter(entry -> entry.item)
    ).and(singletonFields(instance)).apply(instance, LootItem::new));

    // Read directly by the mod (NeoForge's access transformer opens it).
    public final Holder<Item> item;

    private LootItem(Holder<Item> item, int weight, int quality, List<LootItemCondition> conditions, List<LootItemFunction> functions) {
        super(weight, quality, conditions, functions);
        this.item = item;
    }

    @Override
    public LootPoolEntryType getType() {
        return LootPoolEntries.ITEM;
    }

    @Override
    protected void createItemStack(Consumer<ItemStack> consumer, LootContext context) {
        consumer.accept(new ItemStack(item.value()));
    }

    public static LootPoolSingletonContainer.Builder<?> lootTableItem(ItemLike item) {
        Holder<Item> holder = BuiltInRegistries.ITEM.wrapAsHolder(item.asItem());
        return simpleBuilder((weight, quality, conditions, functions) -> new LootItem(holder, weight, quality, conditions, functions));
    }
}
