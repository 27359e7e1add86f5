// Stand-in for Minecraft's WeatherCheck (named only: the stand-in has no weather).
package net.minecraft.world.level.storage.loot.predicates;

import java.util.Optional;


import net.minecraft.world.level.storage.loot.LootContext;

public record WeatherCheck(Optional<Boolean> isRaining, Optional<Boolean> isThundering) implements LootItemCondition {
    @Override
    public boolean test(LootContext context) {
        throw LootItemConditions.unsupported("weather_check");
    }

    @Override
    public LootItemConditionType getType() {
        return LootItemConditions.UNREGISTERED;
    }
}
