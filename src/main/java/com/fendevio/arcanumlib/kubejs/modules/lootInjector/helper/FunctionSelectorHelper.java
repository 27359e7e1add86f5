/*
 * Static factories that let KubeJS scripts build function selectors, which decide which loot
 * functions of an entry a function operator touches. Leaf selectors match by position, json type,
 * carried condition type, json content or a custom listener. not, anyOf and allOf combine other
 * selectors into a predicate tree. Each method only forwards its arguments into a new
 * FunctionSelector record.
 */
package com.fendevio.arcanumlib.kubejs.modules.lootInjector.helper;

import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.FunctionSelector;
import com.mojang.serialization.Dynamic;

import dev.latvian.mods.kubejs.typings.Info;

import java.util.List;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public final class FunctionSelectorHelper {
    private FunctionSelectorHelper() {
    }

    @Info("Matches every function (the default).")
    public static FunctionSelector any() {
        return new FunctionSelector.Any();
    }

    @Info("Matches the function at that index, starting from 0.")
    public static FunctionSelector byIndex(int index) {
        return new FunctionSelector.ByIndex(index);
    }

    @Info("Matches functions of that json type, such as minecraft:set_count.")
    public static FunctionSelector byType(ResourceLocation functionType) {
        return new FunctionSelector.ByType(functionType);
    }

    @Info("Matches functions that carry a condition of that type.")
    public static FunctionSelector hasCondition(ResourceLocation conditionType) {
        return new FunctionSelector.HasCondition(conditionType);
    }

    @Info("Inverts the wrapped selector.")
    public static FunctionSelector not(FunctionSelector child) {
        return new FunctionSelector.Not(child);
    }

    @Info("Matches when at least one of the listed selectors matches.")
    public static FunctionSelector anyOf(List<FunctionSelector> children) {
        return new FunctionSelector.AnyOf(children);
    }

    @Info("Matches when every listed selector matches.")
    public static FunctionSelector allOf(List<FunctionSelector> children) {
        return new FunctionSelector.AllOf(children);
    }

    @Info("Matches functions whose json contains the given values (subset match).")
    public static FunctionSelector match(Dynamic<?> function, boolean strict) {
        return new FunctionSelector.Match(function, strict);
    }

    @Info("Hands the decision to a listener registered for that custom_id.")
    public static FunctionSelector custom(String id, @Nullable CompoundTag data) {
        return new FunctionSelector.Custom(id, Optional.ofNullable(data));
    }
}
