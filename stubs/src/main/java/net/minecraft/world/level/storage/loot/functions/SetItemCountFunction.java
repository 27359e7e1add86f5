// Stand-in for Minecraft's SetItemCountFunction: sets (or adds to) the stack size.
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.NumberProviders;

public class SetItemCountFunction extends LootItemConditionalFunction {
    public static final MapCodec<SetItemCountFunction> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            conditionsField(),
            NumberProviders.CODEC.fieldOf("count").forGetter(function -> function.value),
            Codec.BOOL.optionalFieldOf("add", false).forGetter(function -> function.add)
    ).apply(instance, SetItemCountFunction::new));

    private final NumberProvider value;
    private final boolean add;

    private SetItemCountFunction(List<LootItemCondition> conditions, NumberProvider value, boolean add) {
        super(conditions);
        this.value = value;
        this.add = add;
    }

    @Override
    public LootItemFunctionType<SetItemCountFunction> getType() {
        return LootItemFunctions.SET_COUNT;
    }

    @Override
    protected ItemStack run(ItemStack stack, LootContext context) {
        stack.setCount((add ? stack.getCount() : 0) + value.getInt(context));
        return stack;
    }

    public static LootItemConditionalFunction.Builder<?> setCount(NumberProvider value) {
        return simpleBuilder(conditions -> new SetItemCountFunction(conditions, value, false));
    }

    public static LootItemConditionalFunction.Builder<?> setCount(NumberProvider value, boolean add) {
        return simpleBuilder(conditions -> new SetItemCountFunction(conditions, value, add));
    }
}
