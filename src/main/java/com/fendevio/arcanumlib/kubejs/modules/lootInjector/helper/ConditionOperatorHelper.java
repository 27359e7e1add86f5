/*
 * Static factories that let KubeJS scripts build the two condition operators, which delete or swap
 * a loot condition picked by a condition selector. Each call returns a new operator object, and
 * the class keeps no state.
 */
package com.fendevio.arcanumlib.kubejs.modules.lootInjector.helper;

import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.ConditionOperator;

import dev.latvian.mods.kubejs.typings.Info;

import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public final class ConditionOperatorHelper {
    private ConditionOperatorHelper() {
    }

    @Info("Deletes the current condition.")
    public static ConditionOperator removeCondition() {
        return new ConditionOperator.RemoveCondition();
    }

    @Info("Replaces the current condition with a new one.")
    public static ConditionOperator replaceCondition(LootItemCondition condition) {
        return new ConditionOperator.ReplaceCondition(condition);
    }
}
