// Stand-in for ALI's server side: holds what the plugins registered and builds the data nodes of every loot table.
package com.yanny.ali.plugin.server;

import com.yanny.aci.api.NumberExpr;
import com.yanny.aci.tooltip.TooltipBuilder;
import com.yanny.aci.tooltip.TooltipNode;
import com.yanny.ali.api.IDataNode;
import com.yanny.ali.api.IServerRegistry;
import com.yanny.ali.api.IServerUtils;
import com.yanny.ali.plugin.common.NodeUtils;
import com.yanny.ali.plugin.common.TooltipCache;
import com.yanny.ali.plugin.common.nodes.EntryNode;
import com.yanny.ali.plugin.common.nodes.GroupNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.CompositeEntryBase;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.BinomialDistributionGenerator;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;

import org.jetbrains.annotations.Nullable;

public class AliServer implements IServerRegistry, IServerUtils {
    private final Map<Class<?>, IConditionTooltip<?>> conditionTooltips = new HashMap<>();
    private final Map<Class<?>, IChanceModifier<?>> chanceModifiers = new HashMap<>();
    private final Map<Class<?>, IEntryFactory<?>> entryFactories = new HashMap<>();
    private final TooltipCache tooltipCache = new TooltipCache();

    @Override
    public <T extends LootItemCondition> void registerConditionTooltip(Class<T> type, IConditionTooltip<T> tooltip) {
        conditionTooltips.put(type, tooltip);
    }

    @Override
    public <T extends LootItemCondition> void registerChanceModifier(Class<T> type, IChanceModifier<T> modifier) {
        chanceModifiers.put(type, modifier);
    }

    @Override
    public <T extends LootPoolEntryContainer> void registerEntry(Class<T> type, IEntryFactory<T> factory) {
        entryFactories.put(type, factory);
    }

    /** Registered for the class or its nearest superclass. */
    @Nullable
    private static <V> V lookup(Map<Class<?>, V> map, Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            V value = map.get(c);
            if (value != null) return value;
        }
        return null;
    }

    /**
     * Per table, one group node per pool. A pool's conditions with a chance modifier go into the
     * chance of its entries (rawChance, their tooltips into chanceConditions); the others are
     * passed on as lootConditions, with the table's and the pool's functions as lootFunctions.
     */
    public Map<ResourceLocation, List<IDataNode>> buildNodes(Registry<LootTable> tables) {
        Map<ResourceLocation, List<IDataNode>> result = new LinkedHashMap<>();
        for (ResourceLocation id : tables.keySet().stream().sorted().toList()) {
            LootTable table = tables.get(id);
            List<IDataNode> pools = new ArrayList<>();
            for (int index = 0; index < table.pools.size(); index++) {
                pools.add(poolNode(table, index, table.pools.get(index)));
            }
            result.put(id, pools);
        }
        return result;
    }

    private IDataNode poolNode(LootTable table, int index, LootPool pool) {
        NumberExpr sumWeight = NumberExpr.constant(0);
        for (LootPoolEntryContainer entry : pool.entries) {
            sumWeight = NumberExpr.add(sumWeight, getEntryWeight(this, entry, new ArrayList<>()));
        }
        NumberExpr rawChance = NumberExpr.constant(1);
        List<TooltipNode> chanceConditions = new ArrayList<>();
        List<LootItemCondition> lootConditions = new ArrayList<>();
        for (LootItemCondition condition : pool.conditions) {
            NumberExpr modified = applyChanceModifier(this, condition, rawChance, sumWeight);
            if (modified == null) {
                lootConditions.add(condition);
                continue;
            }
            rawChance = modified;
            TooltipBuilder tooltip = getConditionTooltip(this, condition);
            if (tooltip != null) chanceConditions.add(tooltip.build());
        }
        List<LootItemFunction> lootFunctions = new ArrayList<>(table.functions);
        lootFunctions.addAll(pool.functions);
        List<IDataNode> entries = new ArrayList<>();
        for (LootPoolEntryContainer entry : pool.entries) {
            entries.add(getEntryFactory(this, entry).create(this, entry, rawChance, sumWeight, List.copyOf(chanceConditions),
                    List.copyOf(lootFunctions), List.copyOf(lootConditions)));
        }
        return new GroupNode(entries, TooltipBuilder.value("Pool " + index).build());
    }

    @Override
    public TooltipCache getTooltipCache() {
        return tooltipCache;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends LootPoolEntryContainer> IEntryFactory<T> getEntryFactory(IServerUtils utils, T entry) {
        IEntryFactory<?> factory = lookup(entryFactories, entry.getClass());
        return factory != null ? (IEntryFactory<T>) factory : AliServer::defaultEntry;
    }

    /**
     * ALI's own view of the other entries: a composite's children in a group (each with its own
     * weight), anything else one node named by its type.
     */
    private static IDataNode defaultEntry(IServerUtils utils, LootPoolEntryContainer entry, NumberExpr rawChance, NumberExpr sumWeight,
                                          List<TooltipNode> chanceConditions, List<LootItemFunction> lootFunctions,
                                          List<LootItemCondition> lootConditions) {
        ResourceLocation type = BuiltInRegistries.LOOT_POOL_ENTRY_TYPE.getKey(entry.getType());
        String name = type == null ? entry.getClass().getSimpleName() : type.toString();
        LootCount chance = NodeUtils.getChance(utils, entry, rawChance, sumWeight, chanceConditions);
        if (entry instanceof CompositeEntryBase composite) {
            List<IDataNode> children = new ArrayList<>();
            for (LootPoolEntryContainer child : composite.children) {
                children.add(utils.getEntryFactory(utils, child).create(utils, child, chance.value(),
                        utils.getEntryWeight(utils, child, new ArrayList<>()), chance.conditions(), lootFunctions, lootConditions));
            }
            return new GroupNode(children, TooltipBuilder.value(name).build());
        }
        List<LootItemFunction> functions = new ArrayList<>(lootFunctions);
        int quality = 0;
        if (entry instanceof LootPoolSingletonContainer singleton) {
            functions.addAll(singleton.functions);
            quality = singleton.quality;
        }
        LootCount count = NodeUtils.getCount(utils, NumberExpr.constant(1), functions);
        TooltipNode tooltip = TooltipBuilder.value(name)
                .add(TooltipUtils.getTooltip(utils, quality, chance, count, null, functions, lootConditions)).build();
        return new EntryNode(type == null ? ResourceLocation.fromNamespaceAndPath("ali", "unknown") : type, tooltip, NodeUtils.toFloat(chance.value()));
    }

    @Override
    public NumberExpr getEntryWeight(IServerUtils utils, LootPoolEntryContainer entry, List<TooltipNode> chanceConditions) {
        for (LootItemCondition condition : entry.conditions) {
            TooltipBuilder tooltip = getConditionTooltip(utils, condition);
            if (tooltip != null) chanceConditions.add(tooltip.build());
        }
        if (entry instanceof LootPoolSingletonContainer singleton) return NumberExpr.constant(singleton.weight);
        if (entry instanceof CompositeEntryBase composite) {
            NumberExpr sum = NumberExpr.constant(0);
            for (LootPoolEntryContainer child : composite.children) sum = NumberExpr.add(sum, getEntryWeight(utils, child, new ArrayList<>()));
            return sum;
        }
        return NumberExpr.constant(1);
    }

    /** Constants and uniform ranges exactly; a binomial as its range 0..n; the others as a named variable. */
    @Override
    public NumberExpr convertNumber(IServerUtils utils, @Nullable NumberProvider number, List<LootItemFunction> functions) {
        return switch (number) {
            case null -> NumberExpr.constant(1);
            case ConstantValue constant -> NumberExpr.constant(constant.value());
            case UniformGenerator uniform ->
                    NumberExpr.range(convertNumber(utils, uniform.min(), List.of()), convertNumber(utils, uniform.max(), List.of()));
            case BinomialDistributionGenerator binomial ->
                    NumberExpr.range(NumberExpr.constant(0), convertNumber(utils, binomial.n(), List.of()));
            default -> {
                ResourceLocation type = BuiltInRegistries.LOOT_NUMBER_PROVIDER_TYPE.getKey(number.getType());
                yield NumberExpr.variable(type == null ? number.getClass().getSimpleName() : type.toString());
            }
        };
    }

    @Override
    public TooltipBuilder getValueTooltip(IServerUtils utils, @Nullable Object value) {
        return switch (value) {
            case List<?> list -> TooltipBuilder.branch(branch -> list.forEach(item -> branch.add(getValueTooltip(utils, item))));
            case LootItemCondition condition -> {
                TooltipBuilder tooltip = getConditionTooltip(utils, condition);
                yield tooltip != null ? tooltip : TooltipBuilder.value(typeId(BuiltInRegistries.LOOT_CONDITION_TYPE, condition.getType(), condition)).advanced();
            }
            case LootItemFunction function -> TooltipBuilder.value(typeId(BuiltInRegistries.LOOT_FUNCTION_TYPE, function.getType(), function)).advanced();
            case NumberProvider number -> TooltipBuilder.value(convertNumber(utils, number, List.of()));
            case null -> TooltipBuilder.value("null").advanced();
            default -> TooltipBuilder.value(String.valueOf(value));
        };
    }

    private static <T> String typeId(Registry<T> registry, T type, Object value) {
        ResourceLocation id = registry.getKey(type);
        return id != null ? id.toString() : value.getClass().getSimpleName();
    }

    @Override
    @Nullable
    @SuppressWarnings("unchecked")
    public TooltipBuilder getConditionTooltip(IServerUtils utils, LootItemCondition condition) {
        IConditionTooltip<LootItemCondition> tooltip = (IConditionTooltip<LootItemCondition>) lookup(conditionTooltips, condition.getClass());
        return tooltip == null ? null : tooltip.getTooltip(utils, condition);
    }

    @Override
    @Nullable
    @SuppressWarnings("unchecked")
    public NumberExpr applyChanceModifier(IServerUtils utils, LootItemCondition condition, NumberExpr chance, NumberExpr maxWeight) {
        IChanceModifier<LootItemCondition> modifier = (IChanceModifier<LootItemCondition>) lookup(chanceModifiers, condition.getClass());
        return modifier == null ? null : modifier.apply(utils, condition, chance, maxWeight);
    }
}
