/*
 * Forwards the library's loot-related NeoForge events to the matching KubeJS handlers and copies
 * script decisions back. Every method listens at LOWEST priority, so scripts act after other
 * NeoForge listeners. Each one returns early when its handler has no script listeners, leaving the
 * event untouched. Otherwise it wraps chosen event data in a Kube event, posts it, and maps the
 * outcome back: cancellation for apply and modify-bonus-loot, a boolean result for the check and
 * selector events, and nothing for register and the custom ops.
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
import com.fendevio.arcanumlib.modules.loot.bonusLoot.event.BonusLootCheckEvent;
import com.fendevio.arcanumlib.modules.loot.bonusLoot.event.ModifyBonusLootEvent;
import com.fendevio.arcanumlib.modules.loot.lootInjector.event.CustomConditionSelectorEvent;
import com.fendevio.arcanumlib.modules.loot.lootInjector.event.CustomEntrySelectorEvent;
import com.fendevio.arcanumlib.modules.loot.lootInjector.event.CustomFunctionSelectorEvent;
import com.fendevio.arcanumlib.modules.loot.lootInjector.event.CustomPoolSelectorEvent;
import com.fendevio.arcanumlib.modules.loot.lootInjector.event.CustomTableSelectorEvent;
import com.fendevio.arcanumlib.modules.loot.lootInjector.event.EntryCustomOpEvent;
import com.fendevio.arcanumlib.modules.loot.lootInjector.event.LootInjectorApplyEvent;
import com.fendevio.arcanumlib.modules.loot.lootInjector.event.LootInjectorRegisterEvent;
import com.fendevio.arcanumlib.modules.loot.lootInjector.event.PoolCustomOpEvent;
import com.fendevio.arcanumlib.modules.loot.lootInjector.event.TableCustomOpEvent;

import dev.latvian.mods.kubejs.event.EventResult;

import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;

public class ArcanumLibKubeJSEventBridge {
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLootInjectorApply(LootInjectorApplyEvent event) {
        // The early return skips building the wrapper and posting when no script is subscribed.
        if (!ArcanumLibKubeJSEvents.LOOT_INJECTOR_APPLY.hasListeners()) {
            return;
        }

        LootInjectorApplyKubeEvent kubeEvent = new LootInjectorApplyKubeEvent(
                event.getInjector().id(),
                event.getTableId(),
                event.getTable(),
                event.getInjector(),
                event.getRegistries()
        );
        ArcanumLibKubeJSEvents.LOOT_INJECTOR_APPLY.post(kubeEvent);
        // Only a cancel is copied. An uncanceled wrapper never clears a cancel already set by an
        // earlier listener.
        if (kubeEvent.isCanceled()) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLootInjectorRegister(LootInjectorRegisterEvent event) {
        if (ArcanumLibKubeJSEvents.REGISTER_LOOT_INJECTOR.hasListeners()) {
            // Unlike the other handlers, this one hands the whole NeoForge event to the wrapper
            // rather than selected fields.
            ArcanumLibKubeJSEvents.REGISTER_LOOT_INJECTOR.post(new RegisterLootInjectorKubeEvent(event));
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBonusLootCheck(BonusLootCheckEvent event) {
        if (!ArcanumLibKubeJSEvents.BONUS_LOOT_CHECK.hasListeners()) {
            return;
        }

        // Scripts receive the config verdict along with the loot context and table id.
        BonusLootCheckKubeEvent kubeEvent = new BonusLootCheckKubeEvent(
                event.getLootContext(),
                event.getLootTableId(),
                event.isConfigAllowed()
        );
        EventResult result = ArcanumLibKubeJSEvents.BONUS_LOOT_CHECK.post(kubeEvent);
        // Mapping order: a handler-level interrupt with true or false wins, then a non-null result
        // set on the wrapper. If the wrapper's result is null, the event keeps what earlier
        // listeners set. Example: a script interrupting with false gives setResult(false) even if
        // the wrapper's result was true.
        if (result.interruptTrue()) {
            event.setResult(true);
        } else if (result.interruptFalse()) {
            event.setResult(false);
        } else if (kubeEvent.getResult() != null) {
            event.setResult(kubeEvent.getResult());
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onModifyBonusLoot(ModifyBonusLootEvent event) {
        if (!ArcanumLibKubeJSEvents.MODIFY_BONUS_LOOT.hasListeners()) {
            return;
        }

        // The wrapper starts from the current ratio, so scripts see the ratio earlier listeners
        // set.
        ModifyBonusLootKubeEvent kubeEvent = new ModifyBonusLootKubeEvent(
                event.getLootContext(),
                event.getLootTableId(),
                event.getRatio()
        );
        ArcanumLibKubeJSEvents.MODIFY_BONUS_LOOT.post(kubeEvent);
        // Returning here skips the ratio write-back, so a canceled event keeps the ratio it had
        // before scripts ran.
        if (kubeEvent.isCanceled()) {
            event.setCanceled(true);
            return;
        }
        // The ratio is written back even when no script changed it. As the wrapper started from
        // the current ratio, an unchanged one keeps what earlier listeners set.
        event.setRatio(kubeEvent.getRatio());
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onTableCustom(TableCustomOpEvent event) {
        if (!ArcanumLibKubeJSEvents.TABLE_CUSTOM.hasListeners()) {
            return;
        }
        // Nothing is read back from the wrapper after posting; no result or cancel reaches the
        // NeoForge event.
        ArcanumLibKubeJSEvents.TABLE_CUSTOM.post(new TableCustomKubeEvent(
                event.getId(),
                event.getData(),
                event.getTable(),
                event.getRegistries()
        ));
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPoolCustom(PoolCustomOpEvent event) {
        if (!ArcanumLibKubeJSEvents.POOL_CUSTOM.hasListeners()) {
            return;
        }
        // Same shape as onTableCustom, with the pool and its index passed in place of the table
        // id's pairing.
        ArcanumLibKubeJSEvents.POOL_CUSTOM.post(new PoolCustomKubeEvent(
                event.getId(),
                event.getData(),
                event.getTable(),
                event.getPoolIndex(),
                event.getPool(),
                event.getRegistries()
        ));
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onEntryCustom(EntryCustomOpEvent event) {
        if (!ArcanumLibKubeJSEvents.ENTRY_CUSTOM.hasListeners()) {
            return;
        }
        // Passes the owning pool, its entries list and the entry index. As with the other custom
        // ops, nothing is read back.
        ArcanumLibKubeJSEvents.ENTRY_CUSTOM.post(new EntryCustomKubeEvent(
                event.getId(),
                event.getData(),
                event.getPool(),
                event.getEntries(),
                event.getIndex(),
                event.getRegistries()
        ));
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onCustomTableSelector(CustomTableSelectorEvent event) {
        if (!ArcanumLibKubeJSEvents.CUSTOM_TABLE_SELECTOR.hasListeners()) {
            return;
        }

        // The table selector wrapper gets both the table id and the table itself.
        CustomTableSelectorKubeEvent kubeEvent = new CustomTableSelectorKubeEvent(
                event.getId(),
                event.getData(),
                event.getTableId(),
                event.getTable(),
                event.getRegistries()
        );
        // Uses the same three-step mapping as onBonusLootCheck: interrupt true, interrupt false,
        // then the wrapper's non-null result.
        EventResult result = ArcanumLibKubeJSEvents.CUSTOM_TABLE_SELECTOR.post(kubeEvent);
        if (result.interruptTrue()) {
            event.setResult(true);
        } else if (result.interruptFalse()) {
            event.setResult(false);
        } else if (kubeEvent.getResult() != null) {
            event.setResult(kubeEvent.getResult());
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onCustomPoolSelector(CustomPoolSelectorEvent event) {
        if (!ArcanumLibKubeJSEvents.CUSTOM_POOL_SELECTOR.hasListeners()) {
            return;
        }

        // The pool selector carries the pool and its index, not the table.
        CustomPoolSelectorKubeEvent kubeEvent = new CustomPoolSelectorKubeEvent(
                event.getId(),
                event.getData(),
                event.getIndex(),
                event.getPool(),
                event.getRegistries()
        );
        // An unset wrapper result leaves the event's result unchanged.
        EventResult result = ArcanumLibKubeJSEvents.CUSTOM_POOL_SELECTOR.post(kubeEvent);
        if (result.interruptTrue()) {
            event.setResult(true);
        } else if (result.interruptFalse()) {
            event.setResult(false);
        } else if (kubeEvent.getResult() != null) {
            event.setResult(kubeEvent.getResult());
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onCustomEntrySelector(CustomEntrySelectorEvent event) {
        if (!ArcanumLibKubeJSEvents.CUSTOM_ENTRY_SELECTOR.hasListeners()) {
            return;
        }

        // The entry selector passes the entry together with the pool that holds it.
        CustomEntrySelectorKubeEvent kubeEvent = new CustomEntrySelectorKubeEvent(
                event.getId(),
                event.getData(),
                event.getIndex(),
                event.getEntry(),
                event.getPool(),
                event.getRegistries()
        );
        // Same result mapping as the other selectors.
        EventResult result = ArcanumLibKubeJSEvents.CUSTOM_ENTRY_SELECTOR.post(kubeEvent);
        if (result.interruptTrue()) {
            event.setResult(true);
        } else if (result.interruptFalse()) {
            event.setResult(false);
        } else if (kubeEvent.getResult() != null) {
            event.setResult(kubeEvent.getResult());
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onCustomFunctionSelector(CustomFunctionSelectorEvent event) {
        if (!ArcanumLibKubeJSEvents.CUSTOM_FUNCTION_SELECTOR.hasListeners()) {
            return;
        }

        // The function selector passes only the function, its index, the data and registries.
        CustomFunctionSelectorKubeEvent kubeEvent = new CustomFunctionSelectorKubeEvent(
                event.getId(),
                event.getData(),
                event.getIndex(),
                event.getFunction(),
                event.getRegistries()
        );
        // Same result mapping as the other selectors.
        EventResult result = ArcanumLibKubeJSEvents.CUSTOM_FUNCTION_SELECTOR.post(kubeEvent);
        if (result.interruptTrue()) {
            event.setResult(true);
        } else if (result.interruptFalse()) {
            event.setResult(false);
        } else if (kubeEvent.getResult() != null) {
            event.setResult(kubeEvent.getResult());
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onCustomConditionSelector(CustomConditionSelectorEvent event) {
        if (!ArcanumLibKubeJSEvents.CUSTOM_CONDITION_SELECTOR.hasListeners()) {
            return;
        }

        // The condition selector passes the condition and its index.
        CustomConditionSelectorKubeEvent kubeEvent = new CustomConditionSelectorKubeEvent(
                event.getId(),
                event.getData(),
                event.getIndex(),
                event.getCondition(),
                event.getRegistries()
        );
        // Same result mapping as the other selectors; a null wrapper result keeps the event's
        // current result.
        EventResult result = ArcanumLibKubeJSEvents.CUSTOM_CONDITION_SELECTOR.post(kubeEvent);
        if (result.interruptTrue()) {
            event.setResult(true);
        } else if (result.interruptFalse()) {
            event.setResult(false);
        } else if (kubeEvent.getResult() != null) {
            event.setResult(kubeEvent.getResult());
        }
    }
}
