// Stand-in for Minecraft's LootItemFunction: changes a stack produced by a loot roll, written as {"function": type, ...}.
package net.minecraft.world.level.storage.loot.functions;

import java.util.function.BiFunction;
import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemFunction extends BiFunction<ItemStack, LootContext, ItemStack> {
    LootItemFunctionType<? extends LootItemFunction> getType();

    /** The consumer that runs the function on each stack before passing it on. */
    static Consumer<ItemStack> decorate(BiFunction<ItemStack, LootContext, ItemStack> function, Consumer<ItemStack> consumer, LootContext context) {
        return stack -> consumer.accept(function.apply(stack, context));
    }

    interface Builder {
        LootItemFunction build();
    }
}
