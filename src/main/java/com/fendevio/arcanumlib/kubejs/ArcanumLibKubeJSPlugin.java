/*
 * Hooks the loot-injector library into KubeJS through the plugin callbacks that KubeJS invokes.
 * init logs and subscribes the event bridge class to the NeoForge bus. registerEvents adds the
 * ArcanumLib event group, and registerBindings exposes the bindings class and the helper classes
 * as script globals. registerTypeWrappers lets KubeJS turn script values into selectors,
 * operators, injectors, loot entries, conditions and functions. The plugin keeps no state of its
 * own; each callback only fills the registry that KubeJS hands it.
 */
package com.fendevio.arcanumlib.kubejs;

import com.fendevio.arcanumlib.ArcanumLib;
import com.fendevio.arcanumlib.kubejs.modules.lootInjector.helper.ConditionOperatorHelper;
import com.fendevio.arcanumlib.kubejs.modules.lootInjector.helper.ConditionSelectorHelper;
import com.fendevio.arcanumlib.kubejs.modules.lootInjector.helper.EntryOperatorHelper;
import com.fendevio.arcanumlib.kubejs.modules.lootInjector.helper.EntrySelectorHelper;
import com.fendevio.arcanumlib.kubejs.modules.lootInjector.helper.FunctionOperatorHelper;
import com.fendevio.arcanumlib.kubejs.modules.lootInjector.helper.FunctionSelectorHelper;
import com.fendevio.arcanumlib.kubejs.modules.lootInjector.helper.LootConditionHelper;
import com.fendevio.arcanumlib.kubejs.modules.lootInjector.helper.LootEntryHelper;
import com.fendevio.arcanumlib.kubejs.modules.lootInjector.helper.LootFunctionHelper;
import com.fendevio.arcanumlib.kubejs.modules.lootInjector.helper.LootPoolHelper;
import com.fendevio.arcanumlib.kubejs.modules.lootInjector.helper.NumberProviderHelper;
import com.fendevio.arcanumlib.kubejs.modules.lootInjector.helper.PoolOperatorHelper;
import com.fendevio.arcanumlib.kubejs.modules.lootInjector.helper.PoolSelectorHelper;
import com.fendevio.arcanumlib.kubejs.modules.lootInjector.helper.TableOperatorHelper;
import com.fendevio.arcanumlib.kubejs.modules.lootInjector.helper.TableSelectorHelper;
import com.fendevio.arcanumlib.modules.loot.lootInjector.LootInjector;
import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.ConditionOperator;
import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.EntryOperator;
import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.FunctionOperator;
import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.PoolOperator;
import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.TableOperator;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.ConditionSelector;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.EntrySelector;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.FunctionSelector;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.PoolSelector;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.TableSelector;

import dev.latvian.mods.kubejs.event.EventGroupRegistry;
import dev.latvian.mods.kubejs.plugin.KubeJSPlugin;
import dev.latvian.mods.kubejs.script.BindingRegistry;
import dev.latvian.mods.kubejs.script.TypeWrapperRegistry;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.NeoForge;

public class ArcanumLibKubeJSPlugin implements KubeJSPlugin {
    @Override
    public void init() {
        ArcanumLib.LOGGER.info("ArcanumLib: KubeJS plugin loaded");
        // Passing a Class rather than an instance subscribes only its static event handler
        // methods, so the bridge needs no object.
        NeoForge.EVENT_BUS.register(ArcanumLibKubeJSEventBridge.class);
    }

    @Override
    public void registerEvents(EventGroupRegistry registry) {
        // Scripts can only listen to the group's events once the group itself is registered here.
        registry.register(ArcanumLibKubeJSEvents.GROUP);
    }

    @Override
    public void registerBindings(BindingRegistry bindings) {
        // 绑定 ArcanumLibKubeJSBindings 到 KubeJS 脚本中
        if (bindings.type().isServer() || bindings.type().isStartup()) {
            // This block runs only for server and startup scripts, so client scripts do not see
            // these names. Each string becomes a global that scripts use to reach the class's
            // static members, so renaming one breaks every script that uses the old name.
            bindings.add("ArcanumLib", ArcanumLibKubeJSBindings.class);
            bindings.add("TableOperatorHelper", TableOperatorHelper.class);
            bindings.add("PoolOperatorHelper", PoolOperatorHelper.class);
            bindings.add("EntryOperatorHelper", EntryOperatorHelper.class);
            bindings.add("FunctionOperatorHelper", FunctionOperatorHelper.class);
            bindings.add("ConditionOperatorHelper", ConditionOperatorHelper.class);
            bindings.add("TableSelectorHelper", TableSelectorHelper.class);
            bindings.add("PoolSelectorHelper", PoolSelectorHelper.class);
            bindings.add("EntrySelectorHelper", EntrySelectorHelper.class);
            bindings.add("FunctionSelectorHelper", FunctionSelectorHelper.class);
            bindings.add("ConditionSelectorHelper", ConditionSelectorHelper.class);
            bindings.add("LootConditionHelper", LootConditionHelper.class);
            bindings.add("LootFunctionHelper", LootFunctionHelper.class);
            bindings.add("NumberProviderHelper", NumberProviderHelper.class);
            bindings.add("LootEntryHelper", LootEntryHelper.class);
            bindings.add("LootPoolHelper", LootPoolHelper.class);
        }
    }

    @Override
    public void registerTypeWrappers(TypeWrapperRegistry registry) {


        // Each codec-backed wrapper lets a script pass any value the codec can decode wherever a
        // Java parameter of that type is expected. The script shape that is accepted is exactly
        // what each CODEC reads, so changing a codec changes what existing scripts may pass.
        registry.registerCodec(TableSelector.class, TableSelector.CODEC);
        registry.registerCodec(PoolSelector.class, PoolSelector.CODEC);
        registry.registerCodec(EntrySelector.class, EntrySelector.CODEC);
        registry.registerCodec(FunctionSelector.class, FunctionSelector.CODEC);
        registry.registerCodec(ConditionSelector.class, ConditionSelector.CODEC);
        registry.registerCodec(LootInjector.class, LootInjector.CODEC);
        registry.registerCodec(TableOperator.class, TableOperator.CODEC);
        registry.registerCodec(PoolOperator.class, PoolOperator.CODEC);
        registry.registerCodec(EntryOperator.class, EntryOperator.CODEC);
        registry.registerCodec(FunctionOperator.class, FunctionOperator.CODEC);
        registry.registerCodec(ConditionOperator.class, ConditionOperator.CODEC);

        // LootPoolEntryContainer 支持直接传入 String/ItemStack 自动转为 LootItem entry
        registry.register(LootPoolEntryContainer.class,
                (from, target) -> from instanceof String || from instanceof ItemStack,
                (cx, from) -> {
                    // The filter above admits only String and ItemStack, so these two branches
                    // cover every input. An ItemStack keeps only its item: a stack of 16 diamonds
                    // becomes a plain diamond entry, and its count and components are dropped.
                    if (from instanceof ItemStack stack) {
                        return LootItem.lootTableItem(stack.getItem()).build();
                    }
                    // Here from is a String parsed as a resource location, so "diamond" reads as
                    // minecraft:diamond. A string that is not a valid location throws. A valid id
                    // that is absent from the item registry resolves to the registry's default
                    // item instead of failing.
                    return LootItem.lootTableItem(
                            BuiltInRegistries.ITEM.get(ResourceLocation.parse(from.toString()))
                    ).build();
                });

        // LootItemCondition 支持直接传入 Builder
        registry.register(LootItemCondition.class,
                (from, target) -> from instanceof LootItemCondition || from instanceof LootItemCondition.Builder,
                (cx, from) -> from instanceof LootItemCondition c ? c : ((LootItemCondition.Builder) from).build());

        // LootItemFunction 支持直接传入 Builder
        registry.register(LootItemFunction.class,
                (from, target) -> from instanceof LootItemFunction || from instanceof LootItemFunction.Builder,
                (cx, from) -> from instanceof LootItemFunction f ? f : ((LootItemFunction.Builder) from).build());
    }
}
