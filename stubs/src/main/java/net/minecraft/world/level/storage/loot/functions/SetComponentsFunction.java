// Stand-in for Minecraft's SetComponentsFunction: sets one data component on the stack (built from code; not registered, component patches have no codec here).
package net.minecraft.world.level.storage.loot.functions;

import java.util.List;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class SetComponentsFunction extends LootItemConditionalFunction {
    private final DataComponentType<Object> component;
    private final Object value;

    @SuppressWarnings("unchecked")
    private <T> SetComponentsFunction(List<LootItemCondition> conditions, DataComponentType<T> component, T value) {
        super(conditions);
        this.component = (DataComponentType<Object>) component;
        this.value = value;
    }

    @Override
    public LootItemFunctionType<? extends LootItemConditionalFunction> getType() {
        return LootItemFunctions.UNREGISTERED;
    }

    @Override
    protected ItemStack run(ItemStack stack, LootContext context) {
        // This stub sets the one component directly, where Minecraft's function applies a
        // component patch holding it.
        stack.set(component, value);
        return stack;
    }

    public static <T> LootItemConditionalFunction.Builder<?> setComponent(DataComponentType<T> component, T value) {
        return simpleBuilder(conditions -> new SetComponentsFunction(conditions, component, value));
    }
}
