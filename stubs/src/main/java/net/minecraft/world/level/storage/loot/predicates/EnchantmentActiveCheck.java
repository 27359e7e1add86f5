// Stand-in for Minecraft's EnchantmentActiveCheck: passes when the context's enchantment is (in)active as asked.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public record EnchantmentActiveCheck(boolean active) implements LootItemCondition {
    public static final MapCodec<EnchantmentActiveCheck> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.BOOL.fieldOf("active").forGetter(EnchantmentActiveCheck::active)
    ).apply(instance, EnchantmentActiveCheck::new));

    @Override
    public boolean test(LootContext context) {
        return context.getParam(LootContextParams.ENCHANTMENT_ACTIVE) == active;
    }

    @Override
    public LootItemConditionType getType() {
        return LootItemConditions.ENCHANTMENT_ACTIVE_CHECK;
    }
}
