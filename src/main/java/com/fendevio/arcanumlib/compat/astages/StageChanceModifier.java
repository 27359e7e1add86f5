package com.fendevio.arcanumlib.compat.astages;

import com.fendevio.arcanumlib.modules.loot.lootCondition.ChanceModifier;
import com.fendevio.arcanumlib.modules.loot.lootCondition.ChanceModifierType;
import com.fendevio.arcanumlib.modules.loot.lootCondition.ChanceModifierTypes;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.level.storage.loot.LootContext;

/**
 * Inline chance modifier that picks {@link #success()} when the relevant
 * AStages stage matches {@link #stage()} (a literal name, {@code *} wildcard,
 * or regex - see {@link StagePattern}) and {@link #fail()} otherwise.
 *
 * <p>Each chain defaults to empty, so a bare
 * {@code { type: "arcanumlib:stage", stage: "..." }} is the identity. With no
 * AStages installed {@link AStagesCompat#isLoaded()} returns {@code false} and
 * the {@link #fail()} chain is applied, logging a one-time warning.
 *
 * <p>By default the player is read off the current loot context. Set
 * {@link #checkServerStages()} to check the server stages instead, e.g. for
 * player-less contexts.
 */
public record StageChanceModifier(StagePattern stage, Optional<String> desc, boolean checkServerStages,
                                  List<ChanceModifier> success, List<ChanceModifier> fail)
        implements ChanceModifier {
    /**
     * Both chains default to empty lists, and an empty chain returns base unchanged.
     */
    public static final MapCodec<StageChanceModifier> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            (StagePattern.CODEC.fieldOf("stage")).forGetter(StageChanceModifier::stage),
            (Codec.STRING.optionalFieldOf("desc")).forGetter(StageChanceModifier::desc),
            (Codec.BOOL.optionalFieldOf("check_server_stages", false)).forGetter(StageChanceModifier::checkServerStages),
            (ChanceModifier.CODEC.listOf().optionalFieldOf("success", List.of()))
                .forGetter(StageChanceModifier::success),
            (ChanceModifier.CODEC.listOf().optionalFieldOf("fail", List.of()))
                .forGetter(StageChanceModifier::fail)
    ).apply(instance, StageChanceModifier::new));

    @Override
    public ChanceModifierType getType() {
        return ChanceModifierTypes.STAGE.get();
    }

    @Override
    public double apply(double base, LootContext context) {
        // The stage is checked once per call, and exactly one chain runs. A missing AStages
        // selects fail.
        List<ChanceModifier> chain = AStagesCompat.matches(context, this.checkServerStages, this.stage)
                ? this.success : this.fail;
        double result = base;
        // Runs in list order, each step taking the previous result. For example, base 0.5 goes to
        // the first modifier, and if that returns 0.25, the second receives 0.25.
        for (ChanceModifier modifier : chain) {
            result = modifier.apply(result, context);
        }
        return result;
    }
}
