// Part of the loot stand-in: what the vanilla functions the stand-in only names build (they need game systems it does not have).
package net.minecraft.world.level.storage.loot.functions;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** Built by the named-only functions' builders; never registered, so it neither decodes nor encodes, and running it throws. */
final class UnsupportedFunction extends LootItemConditionalFunction {
    private final String id;

    UnsupportedFunction(String id, List<LootItemCondition> conditions) {
        super(conditions);
        this.id = id;
    }

    @Override
    public LootItemFunctionType<? extends LootItemConditionalFunction> getType() {
        return LootItemFunctions.UNREGISTERED;
    }

    @Override
    protected ItemStack run(ItemStack stack, LootContext context) {
        throw new UnsupportedOperationException("minecraft:" + id + " is not supported by the stand-in");
    }

    /** The builder of a named-only function: its settings are accepted and dropped. */
    abstract static class Builder<T extends Builder<T>> extends LootItemConditionalFunction.Builder<T> {
        private final String id;

        Builder(String id) {
            this.id = id;
        }

        @Override
        public LootItemFunction build() {
            return new UnsupportedFunction(id, getConditions());
        }
    }

    static LootItemConditionalFunction.Builder<?> builder(String id) {
        return simpleBuilder(conditions -> new UnsupportedFunction(id, conditions));
    }
}
