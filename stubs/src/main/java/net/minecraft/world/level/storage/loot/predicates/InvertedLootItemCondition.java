// Stand-in for Minecraft's InvertedLootItemCondition: passes when its term fails.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.level.storage.loot.LootContext;

public record InvertedLootItemCondition(LootItemCondition term) implements LootItemCondition {
    // Lazy: the condition codec registers this one while it is being built.
    private static final Codec<LootItemCondition> TERM = Codec.lazyInitialized(() -> LootItemCondition.DIRECT_CODEC);

    public static final MapCodec<InvertedLootItemCondition> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            TERM.fieldOf("term").forGetter(InvertedLootItemCondition::term)
    ).apply(instance, InvertedLootItemCondition::new));

    public static LootItemCondition.Builder invert(LootItemCondition.Builder term) {
        return () -> new InvertedLootItemCondition(term.build());
    }

    @Override
    public boolean test(LootContext context) {
        return !term.test(context);
    }

    @Override
    public LootItemConditionType getType() {
        return LootItemConditions.INVERTED;
    }
}
