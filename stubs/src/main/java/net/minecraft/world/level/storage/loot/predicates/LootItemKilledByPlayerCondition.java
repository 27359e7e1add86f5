// Stand-in for Minecraft's LootItemKilledByPlayerCondition: passes when a player dealt the last damage.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public record LootItemKilledByPlayerCondition() implements LootItemCondition {
    public static final MapCodec<LootItemKilledByPlayerCondition> CODEC = MapCodec.unit(LootItemKilledByPlayerCondition::new);

    @Override
    public boolean test(LootContext context) {
        return context.hasParam(LootContextParams.LAST_DAMAGE_PLAYER);
    }

    @Override
    public LootItemConditionType getType() {
        return LootItemConditions.KILLED_BY_PLAYER;
    }
}
