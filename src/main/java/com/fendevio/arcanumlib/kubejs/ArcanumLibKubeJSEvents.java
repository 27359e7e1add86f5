/*
 * Declares the KubeJS event group ArcanumLibEvents and one server-side handler for each event the
 * bridge forwards. Scripts subscribe by these handler names. The handlers marked hasResult are
 * those whose post result the bridge checks for interruptTrue and interruptFalse. The bridge only
 * checks the other handlers for listeners and posts to them, reading cancellation for apply and
 * modify-bonus-loot.
 */
package com.fendevio.arcanumlib.kubejs;

import com.fendevio.arcanumlib.kubejs.modules.bonusLoot.BonusLootCheckKubeEvent;
import com.fendevio.arcanumlib.kubejs.modules.bonusLoot.ModifyBonusLootKubeEvent;
import com.fendevio.arcanumlib.kubejs.modules.lootInjector.event.CustomConditionSelectorKubeEvent;
import com.fendevio.arcanumlib.kubejs.modules.lootInjector.event.CustomEntrySelectorKubeEvent;
import com.fendevio.arcanumlib.kubejs.modules.lootInjector.event.CustomFunctionSelectorKubeEvent;
import com.fendevio.arcanumlib.kubejs.modules.lootInjector.event.CustomPoolSelectorKubeEvent;
import com.fendevio.arcanumlib.kubejs.modules.lootInjector.event.CustomTableSelectorKubeEvent;
import com.fendevio.arcanumlib.kubejs.modules.lootInjector.event.EntryCustomKubeEvent;
import com.fendevio.arcanumlib.kubejs.modules.lootInjector.event.LootInjectorApplyKubeEvent;
import com.fendevio.arcanumlib.kubejs.modules.lootInjector.event.PoolCustomKubeEvent;
import com.fendevio.arcanumlib.kubejs.modules.lootInjector.event.RegisterLootInjectorKubeEvent;
import com.fendevio.arcanumlib.kubejs.modules.lootInjector.event.TableCustomKubeEvent;

import dev.latvian.mods.kubejs.event.EventGroup;
import dev.latvian.mods.kubejs.event.EventHandler;

public interface ArcanumLibKubeJSEvents {
    /**
     * Interface fields are implicitly public static final, so the group and every handler are
     * created once, when the interface is first initialized.
     */
    EventGroup GROUP = EventGroup.of("ArcanumLibEvents");

    EventHandler LOOT_INJECTOR_APPLY = GROUP.server("lootInjectorApply", () -> LootInjectorApplyKubeEvent.class);
    EventHandler REGISTER_LOOT_INJECTOR = GROUP.server("registerLootInjector", () -> RegisterLootInjectorKubeEvent.class);
    EventHandler TABLE_CUSTOM = GROUP.server("tableCustom", () -> TableCustomKubeEvent.class);
    EventHandler POOL_CUSTOM = GROUP.server("poolCustom", () -> PoolCustomKubeEvent.class);
    EventHandler ENTRY_CUSTOM = GROUP.server("entryCustom", () -> EntryCustomKubeEvent.class);
    /**
     * hasResult lets a script end dispatch with true or false, which the bridge turns into the
     * NeoForge event's result.
     */
    EventHandler CUSTOM_TABLE_SELECTOR = GROUP.server("customTableSelector", () -> CustomTableSelectorKubeEvent.class).hasResult();
    EventHandler CUSTOM_POOL_SELECTOR = GROUP.server("customPoolSelector", () -> CustomPoolSelectorKubeEvent.class).hasResult();
    EventHandler CUSTOM_ENTRY_SELECTOR = GROUP.server("customEntrySelector", () -> CustomEntrySelectorKubeEvent.class).hasResult();
    EventHandler CUSTOM_FUNCTION_SELECTOR = GROUP.server("customFunctionSelector", () -> CustomFunctionSelectorKubeEvent.class).hasResult();
    EventHandler CUSTOM_CONDITION_SELECTOR = GROUP.server("customConditionSelector", () -> CustomConditionSelectorKubeEvent.class).hasResult();
    /**
     * bonusLootCheck has a result, but modifyBonusLoot does not; the bridge reads the latter only
     * for cancellation and the ratio held on its wrapper.
     */
    EventHandler BONUS_LOOT_CHECK = GROUP.server("bonusLootCheck", () -> BonusLootCheckKubeEvent.class).hasResult();
    EventHandler MODIFY_BONUS_LOOT = GROUP.server("modifyBonusLoot", () -> ModifyBonusLootKubeEvent.class);
}
