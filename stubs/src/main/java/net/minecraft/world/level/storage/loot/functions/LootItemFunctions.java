// Stand-in for Minecraft's LootItemFunctions: the function codec, the vanilla function types the stand-in runs, composition.
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.BiFunction;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public class LootItemFunctions {
    public static final BiFunction<ItemStack, LootContext, ItemStack> IDENTITY = (stack, context) -> stack;

    /** Dispatches on "function" through BuiltInRegistries.LOOT_FUNCTION_TYPE. */
    public static final Codec<LootItemFunction> ROOT_CODEC = BuiltInRegistries.LOOT_FUNCTION_TYPE.byNameCodec()
            .dispatch("function", LootItemFunction::getType, LootItemFunctionType::codec);

    /**
     * Only these four function types are registered in this stub, so any other vanilla "function"
     * id fails to decode; Minecraft registers every vanilla function type.
     */
    public static final LootItemFunctionType<SetItemCountFunction> SET_COUNT = register("set_count", SetItemCountFunction.CODEC);
    public static final LootItemFunctionType<LimitCount> LIMIT_COUNT = register("limit_count", LimitCount.CODEC);
    public static final LootItemFunctionType<ApplyExplosionDecay> EXPLOSION_DECAY = register("explosion_decay", ApplyExplosionDecay.CODEC);
    public static final LootItemFunctionType<EnchantedCountIncreaseFunction> ENCHANTED_COUNT_INCREASE = register("enchanted_count_increase", EnchantedCountIncreaseFunction.CODEC);

    /** Type of the functions the stand-in does not register: they neither decode nor encode. */
    static final LootItemFunctionType<LootItemConditionalFunction> UNREGISTERED = new LootItemFunctionType<>(null);

    /** Runs the functions one after another, in list order. */
    public static BiFunction<ItemStack, LootContext, ItemStack> compose(List<? extends BiFunction<ItemStack, LootContext, ItemStack>> functions) {
        List<BiFunction<ItemStack, LootContext, ItemStack>> copy = List.copyOf(functions);
        if (copy.isEmpty()) return IDENTITY;
        return (stack, context) -> {
            for (BiFunction<ItemStack, LootContext, ItemStack> function : copy) {
                stack = function.apply(stack, context);
            }
            return stack;
        };
    }

    private static <T extends LootItemFunction> LootItemFunctionType<T> register(String name, MapCodec<T> codec) {
        return Registry.register(BuiltInRegistries.LOOT_FUNCTION_TYPE, ResourceLocation.withDefaultNamespace(name), new LootItemFunctionType<>(codec));
    }
}
