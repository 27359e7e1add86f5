/*
 * Turns cached injector JSON into records and runs their operations on the server's loot tables.
 * applyAll decodes and sorts the data-pack injectors, lets the register event replace the list,
 * and drops those whose conditions fail. It then walks every loot table and, for each injector
 * whose selector matches, records the pair, posts the apply event and runs the resulting
 * operations. APPLIED is shared with the reload listener, which clears it on each reload so that
 * tables from a new reload are injected afresh.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector;

import com.fendevio.arcanumlib.ArcanumLib;
import com.fendevio.arcanumlib.modules.loot.lootInjector.event.LootInjectorApplyEvent;
import com.fendevio.arcanumlib.modules.loot.lootInjector.event.LootInjectorRegisterEvent;
import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.common.conditions.ICondition;

/**
 * 从服务端资源重载监听器缓存的原始 JSON 解析注入器，在服务端启动时作用到掉落表
 * <p>
 * 注册事件（{@link LootInjectorRegisterEvent}）与配置来源的注入器统一执行。
 * 单个注入器解析或执行失败只记 error 跳过，不中断同批其余注入器
 */
public final class LootInjectorApplier {

    /** 注入去重键：同一注入器对同一张表只应用一次 */
    private static final Map<LootTable, Set<ResourceLocation>> APPLIED = new HashMap<>();

    private LootInjectorApplier() {}

    /** 清空已应用记录 */
    public static void clearApplied() {
        APPLIED.clear();
    }

    /** 已被注入过的表 */
    public static Set<LootTable> appliedTables() {
        return Set.copyOf(APPLIED.keySet());
    }

    /** 把全部可用注入器作用到重载出的全部掉落表 */
    public static void applyAll(MinecraftServer server) {
        // Parsing must come first because clearRaw below empties the source; a second call before
        // the next reload sees no data-pack injectors.
        List<LootInjector> injectors = collectInjectors(server);
        // 原始 JSON 已解析完，不再需要
        LootInjectorReloadListener.clearRaw();

        HolderLookup.Provider registries = server.registryAccess();
        // 由注册事件给出最终的注入器列表
        injectors = LootInjectorRegisterEvent.post(registries, injectors);

        // 跳过条件不满足的注入器
        ICondition.IContext conditionContext =
                server.getServerResources().managers().getConditionContext();
        List<LootInjector> active = new ArrayList<>(injectors.size());
        for (LootInjector injector : injectors) {
            if (injector.conditionsMatch(conditionContext)) {
                active.add(injector);
            } else {
                ArcanumLib.LOGGER.debug("Loot injector {} skipped: conditions not met", injector.id());
            }
        }
        // For example, 5 injectors with 2 failing conditions produce one info line reporting 2
        // skipped.
        if (active.size() != injectors.size()) {
            ArcanumLib.LOGGER.info("Loot injection: {} injector(s) skipped because their conditions were not met", injectors.size() - active.size());
        }
        injectors = active;
        if (injectors.isEmpty()) return;

        HolderLookup.RegistryLookup<LootTable> lookup =
                server.reloadableRegistries().get().lookup(Registries.LOOT_TABLE).orElse(null);
        if (lookup == null) {
            ArcanumLib.LOGGER.error("Cannot resolve the loot table registry, skipping loot injection");
            return;
        }

        long start = System.nanoTime();
        int tables = 0;
        int applications = 0;
        // Tables form the outer loop and injectors the inner one, so on each table the injectors
        // run in the order of the event's returned list. That order is ascending priority for
        // parsed injectors only if the event left them in place.
        for (Holder.Reference<LootTable> tableHolder : lookup.listElements().toList()) {
            LootTable table = tableHolder.value();
            tables++;
            for (LootInjector injector : injectors) {
                if (!injector.tableSelector().test(tableHolder.key().location(), table, registries)) continue;
                // The pair is recorded before the apply event is posted and before the operations
                // run. A pair the event skipped, or whose operation threw, therefore still counts
                // as applied until the next reload clears the record.
                if (!APPLIED.computeIfAbsent(table, t -> new HashSet<>()).add(injector.id())) continue;
                // 事件可跳过(empty)本次应用，或给出实际执行的注入器
                Optional<LootInjector> effective = LootInjectorApplyEvent.post(
                        injector, tableHolder.key().location(), table, registries);
                if (effective.isEmpty()) continue;
                // Operations run in list order on the live table. When one throws, those before it
                // have already changed the table, the rest are not run, and the pair is not
                // counted in applications.
                try {
                    effective.get().ops().forEach(op -> op.apply(table, registries));
                    applications++;
                } catch (Exception e) {
                    ArcanumLib.LOGGER.error("Loot injector {} failed on table {}: {}",
                            injector.id(), tableHolder.key().location(), e.toString(), e);
                }
            }
        }
        // Elapsed nanoseconds divided by one million give milliseconds with a fraction; for
        // example, 2,500,000 ns logs as 2.5.
        ArcanumLib.LOGGER.info("Loot injection: {} injectors, {} loot tables, {} applications in {} ms",
                injectors.size(), tables, applications, (System.nanoTime() - start) / 1_000_000.0);
    }

    /** 解析配置来源的注入器，按 priority 升序排列 */
    private static List<LootInjector> collectInjectors(MinecraftServer server) {
        Map<ResourceLocation, JsonElement> raw = LootInjectorReloadListener.rawJson();
        if (raw.isEmpty()) return List.of();
        // Registry-aware ops let the codecs resolve ids against the server's registries while
        // decoding.
        RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, server.registryAccess());

        List<LootInjector> parsed = new ArrayList<>();
        for (var entry : raw.entrySet()) {
            // Only a complete result is kept: a file with any bad part is logged and skipped whole,
            // never applied without that part.
            var result = LootInjector.CODEC.parse(ops, entry.getValue());
            result.error().ifPresent(e -> ArcanumLib.LOGGER.error("Failed to parse loot injector {}: {}", entry.getKey(), e.message()));
            // The map key, which is the file's id, becomes the injector id.
            result.result().ifPresent(injector -> parsed.add(injector.withId(entry.getKey())));
        }
        // The sort is stable, so injectors with equal priority keep the map's iteration order, and
        // the map type does not define that order.
        parsed.sort(Comparator.comparingInt(LootInjector::priority)); // 升序
        return parsed;
    }
}
