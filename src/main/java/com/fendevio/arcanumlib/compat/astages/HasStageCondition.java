package com.fendevio.arcanumlib.compat.astages;

import com.fendevio.arcanumlib.modules.loot.lootCondition.LootConditionTypes;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditionType;

/**
 * Loot condition that passes when the relevant AStages stage matches
 * {@link #stage()} (a literal name, {@code *} wildcard, or regex - see
 * {@link StagePattern}).
 *
 * <p>With no AStages installed {@link AStagesCompat#isLoaded()} returns
 * {@code false} and this condition fails closed, logging a one-time warning.
 *
 * <p>By default the player is read off the current loot context. Set
 * {@link #checkServerStages()} to check the server stages instead, e.g. for
 * player-less contexts.
 */
public record HasStageCondition(StagePattern stage, Optional<String> desc, boolean checkServerStages)
        implements LootItemCondition {
    /**
     * Only stage is required. check_server_stages defaults to false, and desc is carried for
     * serialization only because test() never reads it.
     */
    public static final MapCodec<HasStageCondition> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
        (StagePattern.CODEC.fieldOf("stage")).forGetter(HasStageCondition::stage),
        (Codec.STRING.optionalFieldOf("desc")).forGetter(HasStageCondition::desc),
        (Codec.BOOL.optionalFieldOf("check_server_stages", false)).forGetter(HasStageCondition::checkServerStages)
    ).apply(instance, HasStageCondition::new));

    public static LootItemCondition.Builder builder(StagePattern stage) {
        // Has no description and checks the stages of the player on the context.
        return () -> new HasStageCondition(stage, Optional.empty(), false);
    }

    public static LootItemCondition.Builder builder(StagePattern stage, String desc, boolean checkServerStages) {
        // A null desc becomes an empty Optional, so the codec leaves the field out when encoding.
        return () -> new HasStageCondition(stage, Optional.ofNullable(desc), checkServerStages);
    }

    @Override
    public LootItemConditionType getType() {
        return LootConditionTypes.HAS_STAGE.get();
    }

    @Override
    public boolean test(LootContext context) {
        // Returns false whenever AStages is missing, so loot guarded by this condition never drops
        // then.
        return AStagesCompat.matches(context, this.checkServerStages, this.stage);
    }
}
