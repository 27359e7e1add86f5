// Stand-in for Minecraft's AllOfCondition: passes when every term passes.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.world.level.storage.loot.LootContext;

public record AllOfCondition(List<LootItemCondition> terms) implements LootItemCondition {
    private static final Codec<LootItemCondition> TERM = Codec.lazyInitialized(() -> LootItemCondition.DIRECT_CODEC);

    public static final MapCodec<AllOfCondition> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            TERM.listOf().fieldOf("terms").forGetter(AllOfCondition::terms)
    ).apply(instance, AllOfCondition::new));

    @Override
    public boolean test(LootContext context) {
        return terms.stream().allMatch(term -> term.test(context));
    }

    @Override
    public LootItemConditionType getType() {
        return LootItemConditions.ALL_OF;
    }
}
