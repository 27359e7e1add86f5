/*
 * Collects the injector JSON files found under loot_injecter/ in data packs on each reload and
 * holds them for the later start-up step. It also resets the selector caches and the applied-table
 * record, so nothing from an earlier reload carries over.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector;

import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.TableSelector;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

/** 服务端资源重载监听器，扫描数据包 loot_injecter/ 目录下的注入器 JSON */
public class LootInjectorReloadListener extends SimpleJsonResourceReloadListener {

    /** 数据包目录 */
    public static final String DIRECTORY = "loot_injecter";

    private static final Gson GSON = new GsonBuilder().create();

    /** 本次重载读到的原始注入器 JSON（id -> JSON），供稍后解析 */
    private static volatile Map<ResourceLocation, JsonElement> rawJson = Map.of();

    public LootInjectorReloadListener() {
        super(GSON, DIRECTORY);
    }

    /** 最近一次重载扫到的原始 JSON */
    public static Map<ResourceLocation, JsonElement> rawJson() {
        return rawJson;
    }

    /**
     * 清空已扫到的原始 JSON
     */
    public static void clearRaw() {
        rawJson = Map.of();
    }

    /**
     * The parent keys each file by namespace and path below the directory, so
     * data/ns/loot_injecter/a/b.json becomes ns:a/b, which LootInjectorApplier later uses as the
     * injector id. The copy is immutable and is published through a volatile field, so the thread
     * that reads it later sees it.
     */
    @Override
    protected void apply(Map<ResourceLocation, JsonElement> objects, ResourceManager manager, ProfilerFiller profiler) {
        // 此处只收原始 JSON：实际解析依赖服务端的 RegistryOps，延后到服务端启动事件
        rawJson = Map.copyOf(objects);
        // 清空选择器缓存
        TableSelector.clearCaches();
        // 清空已应用记录
        LootInjectorApplier.clearApplied();
    }
}
