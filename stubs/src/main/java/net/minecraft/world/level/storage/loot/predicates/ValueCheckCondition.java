// Stand-in for Minecraft's ValueCheckCondition: passes when a rolled number lies in a range.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.level.storage.loot.IntRange;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.NumberProviders;

public record ValueCheckCondition(NumberProvider provider, IntRange range) implements LootItemCondition {
    public static final MapCodec<ValueCheckCondition> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            NumberProviders.CODEC.fieldOf("value").forGetter(ValueCheckCondition::provider),
            IntRange.CODEC.fieldOf("range").forGetter(ValueCheckCondition::range)
    ).apply(instance, ValueCheckCondition::new));

    @Override
    public boolean test(LootContext context) {
        return range.test(context, provider.getInt(context));
    }

    @Override
    public LootItemConditionType getType() {
        return LootItemConditions.VALUE_CHECK;
    }
}
