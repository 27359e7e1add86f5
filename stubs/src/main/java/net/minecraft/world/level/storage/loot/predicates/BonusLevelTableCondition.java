// Stand-in for Minecraft's BonusLevelTableCondition ("minecraft:table_bonus"): passes with a chance picked by the tool's enchantment level.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryFixedCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public record BonusLevelTableCondition(Holder<Enchantment> enchantment, List<Float> values) implements LootItemCondition {
    /**
     * Unlike vanilla, which rejects an empty "chances" list when decoding, this stub's codec
     * accepts one.
     */
    public static final MapCodec<BonusLevelTableCondition> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            RegistryFixedCodec.create(Registries.ENCHANTMENT).fieldOf("enchantment").forGetter(BonusLevelTableCondition::enchantment),
            Codec.FLOAT.listOf().fieldOf("chances").forGetter(BonusLevelTableCondition::values)
    ).apply(instance, BonusLevelTableCondition::new));

    @Override
    public boolean test(LootContext context) {
        ItemStack tool = context.getParamOrNull(LootContextParams.TOOL);
        int level = tool == null ? 0 : tool.getEnchantmentLevel(enchantment);
        // Levels past the table use its last value.
        return context.getRandom().nextFloat() < values.get(Math.min(level, values.size() - 1));
    }

    @Override
    public LootItemConditionType getType() {
        return LootItemConditions.TABLE_BONUS;
    }
}
