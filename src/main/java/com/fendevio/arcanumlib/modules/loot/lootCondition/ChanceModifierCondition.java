package com.fendevio.arcanumlib.modules.loot.lootCondition;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditionType;

/**
 * Rolls a loot entry against a chance that starts at {@code base_chance} and is reshaped by a list of typed
 * {@link ChanceModifier rules}, applied in order. The resolved chance can also be read in code via
 * {@link #resolveChance(LootContext)}.
 *
 * <p>The {@code type} of a modifier selects its {@link ChanceModifierType}; the remaining fields are that type's params.
 */
public record ChanceModifierCondition(double baseChance, List<ChanceModifier> modifiers) implements LootItemCondition {
    /**
     * With both fields omitted, the chance is 1 and the condition always passes.
     */
    public static final MapCodec<ChanceModifierCondition> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.DOUBLE.optionalFieldOf("base_chance", 1.0D).forGetter(ChanceModifierCondition::baseChance),
            ChanceModifier.CODEC.listOf().optionalFieldOf("chance_modifiers", List.of()).forGetter(ChanceModifierCondition::modifiers)
    ).apply(instance, ChanceModifierCondition::new));

    /** {@code base_chance} followed by the given modifiers, in order. */
    public static LootItemCondition.Builder builder(double baseChance, ChanceModifier... modifiers) {
        // List.of copies the array and throws on a null element.
        return () -> new ChanceModifierCondition(baseChance, List.of(modifiers));
    }

    /** Pure-modifier form with a neutral base of {@code 1}. */
    public static LootItemCondition.Builder builder(ChanceModifier... modifiers) {
        return builder(1.0D, modifiers);
    }

    @Override
    public LootItemConditionType getType() {
        return LootConditionTypes.CHANCE_MODIFIERS.get();
    }

    /**
     * The result is not clamped. Above 1 the roll always passes, and at or below 0 it never does.
     */
    public double resolveChance(LootContext context) {
        double chance = this.baseChance;
        for (ChanceModifier modifier : this.modifiers) {
            chance = modifier.apply(chance, context);
        }
        return chance;
    }

    @Override
    public boolean test(LootContext context) {
        // nextFloat is in [0, 1), so a chance of 0.25 passes about one roll in four. The chance is
        // recomputed on every test, so context-dependent rules are read fresh each time.
        return context.getRandom().nextFloat() < this.resolveChance(context);
    }
}
