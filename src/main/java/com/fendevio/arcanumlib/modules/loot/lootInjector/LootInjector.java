/*
 * Holds one injector: an id, a selector that chooses loot tables, a priority, the operations to
 * run on each chosen table, and load conditions. Decoding yields a record with a null id, so
 * callers attach the file id through withId before use.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector;

import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.TableOperator;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.TableSelector;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.conditions.ICondition;

/**
 * 一条战利品注入器数据：选哪些掉落表，套用哪些操作
 * <p>
 * 多个注入器作用同一张表时按 {@link #priority()} 升序执行（数值越小越先跑）
 */
public record LootInjector(
        ResourceLocation id,
        TableSelector tableSelector,
        int priority,
        List<TableOperator> ops,
        List<ICondition> conditions
) {

    // 解码时不带 id，由 withId 另行赋上
    public static final Codec<LootInjector> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            TableSelector.CODEC.optionalFieldOf("tableSelector", new TableSelector.All()).forGetter(LootInjector::tableSelector),
            Codec.INT.optionalFieldOf("priority", 1000).forGetter(LootInjector::priority),
            TableOperator.CODEC.listOf().fieldOf("ops").forGetter(LootInjector::ops),
            ICondition.LIST_CODEC.optionalFieldOf("neoforge:conditions", List.of()).forGetter(LootInjector::conditions)
    ).apply(instance, (tableSelector, priority, ops, conditions) -> new LootInjector(null, tableSelector, priority, ops, conditions)));

    /** 无条件的便捷构造 */
    public LootInjector(ResourceLocation id, TableSelector tableSelector, int priority,
                        List<TableOperator> ops) {
        // An empty condition list means conditionsMatch always returns true.
        this(id, tableSelector, priority, ops, List.of());
    }

    /**
     * 返回以 {@code newId} 为身份的副本。
     */
    public LootInjector withId(ResourceLocation newId) {
        // The other fields are shared with this record, not copied; decoded injectors get their id
        // this way.
        return new LootInjector(newId, tableSelector, priority, ops, conditions);
    }

    /**
     * 条件是否全部满足；一条不满足即返回 false。
     */
    public boolean conditionsMatch(ICondition.IContext ctx) {
        // Conditions are tested in list order and testing stops at the first failure, so later
        // ones are not evaluated.
        for (ICondition c : conditions) {
            if (!c.test(ctx)) return false;
        }
        return true;
    }
}
