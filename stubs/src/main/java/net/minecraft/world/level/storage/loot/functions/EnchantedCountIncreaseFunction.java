// Stand-in for Minecraft's EnchantedCountIncreaseFunction: adds items per level of the attacker's enchantment (looting).
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.NumberProviders;

public class EnchantedCountIncreaseFunction extends LootItemConditionalFunction {
    /**
     * The enchantment is kept as its key and looked up in the level's registry when the function
     * runs, so the codec needs no registry access.
     */
    public static final MapCodec<EnchantedCountIncreaseFunction> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            conditionsField(),
            ResourceKey.codec(Registries.ENCHANTMENT).fieldOf("enchantment").forGetter(function -> function.enchantment),
            NumberProviders.CODEC.fieldOf("count").forGetter(function -> function.value),
            Codec.INT.optionalFieldOf("limit", 0).forGetter(function -> function.limit)
    ).apply(instance, EnchantedCountIncreaseFunction::new));

    private final ResourceKey<Enchantment> enchantment;
    private final NumberProvider value;
    private final int limit;

    private EnchantedCountIncreaseFunction(List<LootItemCondition> conditions, ResourceKey<Enchantment> enchantment, NumberProvider value, int limit) {
        super(conditions);
        this.enchantment = enchantment;
        this.value = value;
        this.limit = limit;
    }

    @Override
    public LootItemFunctionType<EnchantedCountIncreaseFunction> getType() {
        return LootItemFunctions.ENCHANTED_COUNT_INCREASE;
    }

    @Override
    protected ItemStack run(ItemStack stack, LootContext context) {
        // The stand-in reads the attacker's main hand only.
        if (!(context.getParamOrNull(LootContextParams.ATTACKING_ENTITY) instanceof LivingEntity attacker)) return stack;
        Holder<Enchantment> holder = context.getLevel().registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(enchantment);
        // Minecraft takes the highest level over the attacker's items in the enchantment's slots,
        // not only the main hand.
        int level = attacker.getMainHandItem().getEnchantmentLevel(holder);
        if (level <= 0) return stack;
        stack.grow(Math.round(level * value.getFloat(context)));
        if (limit > 0 && stack.getCount() > limit) stack.setCount(limit);
        return stack;
    }

    /**
     * Minecraft looks LOOTING up through registries while building, and its builder can also set a
     * limit, while here registries is ignored, the key is kept and the limit is always 0.
     */
    public static LootItemConditionalFunction.Builder<?> lootingMultiplier(HolderLookup.Provider registries, NumberProvider count) {
        return simpleBuilder(conditions -> new EnchantedCountIncreaseFunction(conditions, Enchantments.LOOTING, count, 0));
    }
}
