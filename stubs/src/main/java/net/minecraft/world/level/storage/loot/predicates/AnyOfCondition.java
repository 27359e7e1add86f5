// Stand-in for Minecraft's AnyOfCondition: passes when at least one term passes.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.world.level.storage.loot.LootContext;

public record AnyOfCondition(List<LootItemCondition> terms) implements LootItemCondition {
    private static final Codec<LootItemCondition> TERM = Codec.lazyInitialized(() -> LootItemCondition.DIRECT_CODEC);

    public static final MapCodec<AnyOfCondition> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            TERM.listOf().fieldOf("terms").forGetter(AnyOfCondition::terms)
    ).apply(instance, AnyOfCondition::new));

    @Override
    public boolean test(LootContext context) {
        return terms.stream().anyMatch(term -> term.test(context));
    }

    @Override
    public LootItemConditionType getType() {
        return LootItemConditions.ANY_OF;
    }
}
