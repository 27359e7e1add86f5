/*
 * Static factories that give KubeJS scripts the operators acting on one loot function chosen by a
 * function selector. The operators remove the function, replace it, or descend into the conditions
 * that function carries, using a nested condition selector and a list of condition operators.
 */
package com.fendevio.arcanumlib.kubejs.modules.lootInjector.helper;

import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.ConditionOperator;
import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.FunctionOperator;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.ConditionSelector;

import dev.latvian.mods.kubejs.typings.Info;

import java.util.List;

import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

public final class FunctionOperatorHelper {
    private FunctionOperatorHelper() {
    }

    @Info("Deletes the current function.")
    public static FunctionOperator removeFunction() {
        return new FunctionOperator.RemoveFunction();
    }

    @Info("Replaces the current function with a new one.")
    public static FunctionOperator replaceFunction(LootItemFunction function) {
        return new FunctionOperator.ReplaceFunction(function);
    }

    @Info("Runs the child condition ops on the conditions the current function carries itself; functions without conditions are skipped.")
    public static FunctionOperator modifyCondition(ConditionSelector conditionSelector, List<ConditionOperator> ops) {
        return new FunctionOperator.ModifyCondition(conditionSelector, ops);
    }
}
