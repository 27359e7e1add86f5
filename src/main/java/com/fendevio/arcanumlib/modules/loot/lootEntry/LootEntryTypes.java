/*
 * Registers the two custom loot entry types under the arcanumlib namespace. Each one pairs its id
 * with the codec of the matching entry class, so data-pack entries of type arcanumlib:all_of or
 * arcanumlib:summon_mob decode to them.
 */
package com.fendevio.arcanumlib.modules.loot.lootEntry;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * 自定义掉落条目类型注册
 */
public final class LootEntryTypes {

    /**
     * The holders below resolve only after this register has taken part in registration; calling
     * get() on them earlier fails.
     */
    public static final DeferredRegister<LootPoolEntryType> ENTRY_TYPES =
            DeferredRegister.create(BuiltInRegistries.LOOT_POOL_ENTRY_TYPE, "arcanumlib");

    /** 掉落其内所有子条目的物品 */
    public static final DeferredHolder<LootPoolEntryType, LootPoolEntryType> ALL_OF =
            ENTRY_TYPES.register("all_of", () -> new LootPoolEntryType(AllOfEntry.CODEC));

    /** 用实体标记物承载一只生物 */
    public static final DeferredHolder<LootPoolEntryType, LootPoolEntryType> SUMMON_MOB =
            ENTRY_TYPES.register("summon_mob", () -> new LootPoolEntryType(SummonMobEntry.CODEC));

    private LootEntryTypes() {}
}
