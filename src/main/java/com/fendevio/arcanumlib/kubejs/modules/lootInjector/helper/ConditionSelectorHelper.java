/*
 * Static factories that turn KubeJS script arguments into condition selectors, which decide which
 * loot conditions an operator touches. Leaf selectors match by position, json type, json content
 * or a custom listener. The not, anyOf and allOf factories wrap other selectors, so scripts can
 * build arbitrary predicate trees from the leaves. Each method only forwards its arguments into a
 * new ConditionSelector record.
 */
package com.fendevio.arcanumlib.kubejs.modules.lootInjector.helper;

import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.ConditionSelector;
import com.mojang.serialization.Dynamic;

import dev.latvian.mods.kubejs.typings.Info;

import java.util.List;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public final class ConditionSelectorHelper {
    private ConditionSelectorHelper() {
    }

    @Info("Matches every condition (the default).")
    public static ConditionSelector any() {
        return new ConditionSelector.Any();
    }

    @Info("Matches the condition at that index, starting from 0.")
    public static ConditionSelector byIndex(int index) {
        // The index is forwarded as given, and no range check happens in this helper.
        return new ConditionSelector.ByIndex(index);
    }

    @Info("Matches conditions of that json type, such as minecraft:random_chance.")
    public static ConditionSelector byType(ResourceLocation conditionType) {
        return new ConditionSelector.ByType(conditionType);
    }

    @Info("Inverts the wrapped selector.")
    public static ConditionSelector not(ConditionSelector child) {
        return new ConditionSelector.Not(child);
    }

    @Info("Matches when at least one of the listed selectors matches.")
    public static ConditionSelector anyOf(List<ConditionSelector> children) {
        return new ConditionSelector.AnyOf(children);
    }

    @Info("Matches when every listed selector matches.")
    public static ConditionSelector allOf(List<ConditionSelector> children) {
        return new ConditionSelector.AllOf(children);
    }

    @Info("Matches conditions whose json contains the given values (subset match).")
    public static ConditionSelector match(Dynamic<?> condition, boolean strict) {
        return new ConditionSelector.Match(condition, strict);
    }

    @Info("Hands the decision to a listener registered for that custom_id.")
    public static ConditionSelector custom(String id, @Nullable CompoundTag data) {
        return new ConditionSelector.Custom(id, Optional.ofNullable(data));
    }
}
