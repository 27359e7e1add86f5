// Stand-in for Minecraft's LimitCount: clamps the stack size into a range.
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.IntRange;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class LimitCount extends LootItemConditionalFunction {
    public static final MapCodec<LimitCount> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            conditionsField(),
            IntRange.CODEC.fieldOf("limit").forGetter(function -> function.limiter)
    ).apply(instance, LimitCount::new));

    private final IntRange limiter;

    private LimitCount(List<LootItemCondition> conditions, IntRange limiter) {
        super(conditions);
        this.limiter = limiter;
    }

    @Override
    public LootItemFunctionType<LimitCount> getType() {
        return LootItemFunctions.LIMIT_COUNT;
    }

    @Override
    protected ItemStack run(ItemStack stack, LootContext context) {
        stack.setCount(limiter.clamp(context, stack.getCount()));
        return stack;
    }

    public static LootItemConditionalFunction.Builder<?> limitCount(IntRange limiter) {
        return simpleBuilder(conditions -> new LimitCount(conditions, limiter));
    }
}
