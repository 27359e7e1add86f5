/*
 * Static factories that let KubeJS scripts build entry selectors, the predicates deciding which
 * pool entries an entry operator acts on. Leaf selectors test an entry's position, item, tag, json
 * type, weight, conditions, functions or direct children. not, anyOf, allOf and hasChild nest
 * other selectors into a tree. Each method just forwards its arguments into a new EntrySelector
 * record.
 */
package com.fendevio.arcanumlib.kubejs.modules.lootInjector.helper;

import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.EntrySelector;

import dev.latvian.mods.kubejs.typings.Info;

import java.util.List;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

import org.jetbrains.annotations.Nullable;

public final class EntrySelectorHelper {
    private EntrySelectorHelper() {
    }

    @Info("Matches every entry (the default).")
    public static EntrySelector any() {
        return new EntrySelector.Any();
    }

    @Info("Matches the entry at that index inside its pool, starting from 0.")
    public static EntrySelector byIndex(int index) {
        return new EntrySelector.ByIndex(index);
    }

    @Info("Matches minecraft:item entries that drop exactly that item.")
    public static EntrySelector isItem(ResourceLocation item) {
        return new EntrySelector.IsItem(item);
    }

    @Info("Matches minecraft:tag entries whose tag equals the given tag.")
    public static EntrySelector isTag(TagKey<Item> tag) {
        // isTag and isItemWithTag take the same TagKey but test different entry kinds. A
        // minecraft:tag entry for #minecraft:logs matches isTag(#minecraft:logs). A minecraft:item
        // entry for an oak log can match only isItemWithTag(#minecraft:logs).
        return new EntrySelector.IsTag(tag);
    }

    @Info("Matches minecraft:item entries whose item belongs to the given tag.")
    public static EntrySelector isItemWithTag(TagKey<Item> tag) {
        return new EntrySelector.IsItemWithTag(tag);
    }

    @Info("Matches entries of that json type, such as minecraft:item or minecraft:alternatives.")
    public static EntrySelector isType(ResourceLocation entryType) {
        return new EntrySelector.IsType(entryType);
    }

    @Info("Matches entries whose weight falls inside the closed interval; composite entries use their whole subtree weight.")
    public static EntrySelector weightInRange(int min, int max) {
        return new EntrySelector.WeightInRange(min, max);
    }

    @Info("Matches entries whose share of their pool's total weight falls inside the closed interval from 0 to 1.")
    public static EntrySelector weightShareInRange(float min, float max) {
        return new EntrySelector.WeightShareInRange(min, max);
    }

    @Info("Matches entries that carry a condition of that type.")
    public static EntrySelector hasCondition(ResourceLocation conditionType) {
        return new EntrySelector.HasCondition(conditionType);
    }

    @Info("Matches entries that carry a function of that type.")
    public static EntrySelector hasFunction(ResourceLocation functionType) {
        return new EntrySelector.HasFunction(functionType);
    }

    @Info("Matches composite entries that have a matching direct child (not recursive).")
    public static EntrySelector hasChild(EntrySelector child) {
        return new EntrySelector.HasChild(child);
    }

    @Info("Inverts the wrapped selector.")
    public static EntrySelector not(EntrySelector child) {
        return new EntrySelector.Not(child);
    }

    @Info("Matches when at least one of the listed selectors matches.")
    public static EntrySelector anyOf(List<EntrySelector> children) {
        return new EntrySelector.AnyOf(children);
    }

    @Info("Matches when every listed selector matches.")
    public static EntrySelector allOf(List<EntrySelector> children) {
        return new EntrySelector.AllOf(children);
    }

    @Info("Hands the decision to a listener registered for that custom_id.")
    public static EntrySelector custom(String id, @Nullable CompoundTag data) {
        // A null data tag becomes an empty Optional, so the record gets an empty Optional rather
        // than null.
        return new EntrySelector.Custom(id, Optional.ofNullable(data));
    }
}
