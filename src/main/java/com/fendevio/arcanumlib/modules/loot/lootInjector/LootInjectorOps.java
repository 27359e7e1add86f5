/*
 * Declares ten NeoForge registries, one for each operator and selector level of the loot injector
 * (table, pool, entry, function, condition), and queues each built-in type into them. Each group
 * follows the same three steps: a ResourceKey, a Registry built from that key with client sync
 * turned off, and a DeferredRegister bound to that key under the "arcanumlib" namespace, followed
 * by DeferredHolder fields whose suppliers each wrap one CODEC in a type object. The only state is
 * these static fields, and Java initializes them top to bottom, so within a group the key,
 * registry and DeferredRegister must come before the holders that use them. CUSTOM_DATA is a
 * separate shared codec fragment for an optional "data" key.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector;

import com.fendevio.arcanumlib.ArcanumLib;
import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.ConditionOperator;
import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.ConditionOperatorType;
import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.EntryOperator;
import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.EntryOperatorType;
import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.FunctionOperator;
import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.FunctionOperatorType;
import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.PoolOperator;
import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.PoolOperatorType;
import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.TableOperator;
import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.TableOperatorType;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.ConditionSelector;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.ConditionSelectorType;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.EntrySelector;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.EntrySelectorType;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.FunctionSelector;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.FunctionSelectorType;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.PoolSelector;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.PoolSelectorType;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.TableSelector;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.TableSelectorType;
import com.mojang.serialization.MapCodec;

import java.util.Optional;

import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceKey;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.RegistryBuilder;

/**
 * Each holder field's initializer performs a registration whether or not the field is ever read,
 * which is why unused-member warnings are suppressed for the whole class.
 */
@SuppressWarnings("unused")
public final class LootInjectorOps {
    /**
     * Only static members are exposed, so the constructor is private and the class is final; no
     * instance is created anywhere in this class.
     */
    private LootInjectorOps() {
    }

    /**
     * Shared map-codec fragment for an optional "data" key. TagParser.LENIENT_CODEC accepts a
     * compound either as a structured tag or as an SNBT string, so {"data": {"k": 1}} and {"data":
     * "{k:1}"} decode to the same CompoundTag. An absent key decodes to Optional.empty(), and
     * encoding Optional.empty() writes no "data" key.
     */
    public static final MapCodec<Optional<CompoundTag>> CUSTOM_DATA = TagParser.LENIENT_CODEC.optionalFieldOf("data");

    /**
     * Key naming the table-operator registry. It must stay above TABLE_OPERATORS and
     * TABLE_OPERATOR_TYPES because static fields initialize in textual order and both of them read
     * it.
     */
    public static final ResourceKey<Registry<TableOperatorType>> TABLE_OPERATOR_KEY = ResourceKey.createRegistryKey(ArcanumLib.id("table_operator"));
    /**
     * Builds the table-operator registry from the key. sync(false) keeps its contents out of the
     * server-to-client registry sync, so clients need not hold matching entries.
     */
    public static final Registry<TableOperatorType> TABLE_OPERATORS = new RegistryBuilder<>(TABLE_OPERATOR_KEY)
            .sync(false)
            .create();
    /**
     * Queues table-operator types under the "arcanumlib" namespace, so "add_pool" becomes
     * arcanumlib:add_pool. Entries are created only after this DeferredRegister is attached to the
     * mod event bus and the registry event fires; until then the holders below are unbound and
     * calling get() on them throws. Registering the same name twice here throws during static
     * initialization.
     */
    public static final DeferredRegister<TableOperatorType> TABLE_OPERATOR_TYPES = DeferredRegister.create(TABLE_OPERATOR_KEY, "arcanumlib");

    // 表级操作器
    public static final DeferredHolder<TableOperatorType, TableOperatorType> TABLE_ADD_POOL = TABLE_OPERATOR_TYPES.register("add_pool", () -> new TableOperatorType(TableOperator.AddPool.CODEC));
    /**
     * Suppliers like this one run only when the registry event fires, so the TableOperatorType and
     * the CODEC it wraps are read then, not when this class loads.
     */
    public static final DeferredHolder<TableOperatorType, TableOperatorType> TABLE_MODIFY_POOL = TABLE_OPERATOR_TYPES.register("modify_pool", () -> new TableOperatorType(TableOperator.ModifyPool.CODEC));
    /**
     * The path "set_function" is registered here and again in the pool and entry operator
     * registries without collision, because ids only need to be unique within one registry key.
     */
    public static final DeferredHolder<TableOperatorType, TableOperatorType> TABLE_SET_FUNCTION = TABLE_OPERATOR_TYPES.register("set_function", () -> new TableOperatorType(TableOperator.SetFunction.CODEC));
    /**
     * The id comes from the string argument (arcanumlib:add_function), not from the field name, so
     * renaming the field leaves the stored id unchanged while renaming the string changes it.
     */
    public static final DeferredHolder<TableOperatorType, TableOperatorType> TABLE_ADD_FUNCTION = TABLE_OPERATOR_TYPES.register("add_function", () -> new TableOperatorType(TableOperator.AddFunction.CODEC));
    /**
     * Holds TableOperator.RemoveFunction's codec under arcanumlib:remove_function; the
     * function-operator registry registers the same path separately for its own type.
     */
    public static final DeferredHolder<TableOperatorType, TableOperatorType> TABLE_REMOVE_FUNCTION = TABLE_OPERATOR_TYPES.register("remove_function", () -> new TableOperatorType(TableOperator.RemoveFunction.CODEC));
    /**
     * The id path is "table_custom", not "custom". The operator registries prefix their custom
     * types by level (table_custom, pool_custom, entry_custom), while the selector registries use
     * plain "custom".
     */
    public static final DeferredHolder<TableOperatorType, TableOperatorType> TABLE_CUSTOM = TABLE_OPERATOR_TYPES.register("table_custom", () -> new TableOperatorType(TableOperator.TableCustom.CODEC));

    /**
     * Seven table-operator types are queued in all. This one is last, which only affects the order
     * in which the DeferredRegister adds entries, not its id.
     */
    public static final DeferredHolder<TableOperatorType, TableOperatorType> TABLE_MODIFY_FUNCTION = TABLE_OPERATOR_TYPES.register("modify_function", () -> new TableOperatorType(TableOperator.ModifyFunction.CODEC));

    // ============ PoolOperatorType ============
    public static final ResourceKey<Registry<PoolOperatorType>> POOL_OPERATOR_KEY = ResourceKey.createRegistryKey(ArcanumLib.id("pool_operator"));
    /**
     * Pool-operator registry, built the same way as the table one from POOL_OPERATOR_KEY, which
     * must already be initialized by the line above.
     */
    public static final Registry<PoolOperatorType> POOL_OPERATORS = new RegistryBuilder<>(POOL_OPERATOR_KEY)
            .sync(false)
            .create();
    /**
     * Must be declared before the holders below, since each of their initializers calls register
     * on it; a null field here would throw at class load.
     */
    public static final DeferredRegister<PoolOperatorType> POOL_OPERATOR_TYPES = DeferredRegister.create(POOL_OPERATOR_KEY, "arcanumlib");

    // 池级操作器
    public static final DeferredHolder<PoolOperatorType, PoolOperatorType> POOL_REMOVE_POOL = POOL_OPERATOR_TYPES.register("remove_pool",
            () -> new PoolOperatorType(PoolOperator.RemovePool.CODEC));
    /**
     * arcanumlib:add_entry in the pool-operator registry; the supplier wraps
     * PoolOperator.AddEntry.CODEC in a new PoolOperatorType when the registry event runs.
     */
    public static final DeferredHolder<PoolOperatorType, PoolOperatorType> POOL_ADD_ENTRY = POOL_OPERATOR_TYPES.register("add_entry",
            () -> new PoolOperatorType(PoolOperator.AddEntry.CODEC));
    public static final DeferredHolder<PoolOperatorType, PoolOperatorType> POOL_MODIFY_ENTRY = POOL_OPERATOR_TYPES.register("modify_entry",
            () -> new PoolOperatorType(PoolOperator.ModifyEntry.CODEC));
    /**
     * clear_pool is a separate id with its own codec from remove_pool above.
     */
    public static final DeferredHolder<PoolOperatorType, PoolOperatorType> POOL_CLEAR_POOL = POOL_OPERATOR_TYPES.register("clear_pool",
            () -> new PoolOperatorType(PoolOperator.ClearPool.CODEC));
    /**
     * set_rolls and set_bonus_rolls are two separate entries, backed by PoolOperator.SetRolls and
     * PoolOperator.SetBonusRolls.
     */
    public static final DeferredHolder<PoolOperatorType, PoolOperatorType> POOL_SET_ROLLS = POOL_OPERATOR_TYPES.register("set_rolls",
            () -> new PoolOperatorType(PoolOperator.SetRolls.CODEC));
    public static final DeferredHolder<PoolOperatorType, PoolOperatorType> POOL_SET_BONUS_ROLLS = POOL_OPERATOR_TYPES.register("set_bonus_rolls",
            () -> new PoolOperatorType(PoolOperator.SetBonusRolls.CODEC));
    /**
     * set_condition, add_condition and remove_condition, plus modify_condition further down, reuse
     * the same paths as the entry-operator registry; they stay distinct because the registry keys
     * differ.
     */
    public static final DeferredHolder<PoolOperatorType, PoolOperatorType> POOL_SET_CONDITION = POOL_OPERATOR_TYPES.register("set_condition",
            () -> new PoolOperatorType(PoolOperator.SetCondition.CODEC));
    public static final DeferredHolder<PoolOperatorType, PoolOperatorType> POOL_ADD_CONDITION = POOL_OPERATOR_TYPES.register("add_condition",
            () -> new PoolOperatorType(PoolOperator.AddCondition.CODEC));
    public static final DeferredHolder<PoolOperatorType, PoolOperatorType> POOL_REMOVE_CONDITION = POOL_OPERATOR_TYPES.register("remove_condition",
            () -> new PoolOperatorType(PoolOperator.RemoveCondition.CODEC));
    /**
     * set_function, add_function, remove_function and modify_function mirror the table-level names
     * exactly, so a table type and a pool type can both live at arcanumlib:set_function.
     */
    public static final DeferredHolder<PoolOperatorType, PoolOperatorType> POOL_SET_FUNCTION = POOL_OPERATOR_TYPES.register("set_function",
            () -> new PoolOperatorType(PoolOperator.SetFunction.CODEC));
    public static final DeferredHolder<PoolOperatorType, PoolOperatorType> POOL_ADD_FUNCTION = POOL_OPERATOR_TYPES.register("add_function",
            () -> new PoolOperatorType(PoolOperator.AddFunction.CODEC));
    public static final DeferredHolder<PoolOperatorType, PoolOperatorType> POOL_REMOVE_FUNCTION = POOL_OPERATOR_TYPES.register("remove_function",
            () -> new PoolOperatorType(PoolOperator.RemoveFunction.CODEC));
    /**
     * Id path "pool_custom", backed by PoolOperator.PoolCustom.CODEC.
     */
    public static final DeferredHolder<PoolOperatorType, PoolOperatorType> POOL_CUSTOM = POOL_OPERATOR_TYPES.register("pool_custom",
            () -> new PoolOperatorType(PoolOperator.PoolCustom.CODEC));
    public static final DeferredHolder<PoolOperatorType, PoolOperatorType> POOL_MODIFY_FUNCTION = POOL_OPERATOR_TYPES.register("modify_function",
            () -> new PoolOperatorType(PoolOperator.ModifyFunction.CODEC));
    /**
     * Fifteen pool-operator types are queued in all; modify_condition is one the table-operator
     * registry does not register.
     */
    public static final DeferredHolder<PoolOperatorType, PoolOperatorType> POOL_MODIFY_CONDITION = POOL_OPERATOR_TYPES.register("modify_condition",
            () -> new PoolOperatorType(PoolOperator.ModifyCondition.CODEC));

    // ============ EntryOperatorType ============
    public static final ResourceKey<Registry<EntryOperatorType>> ENTRY_OPERATOR_KEY = ResourceKey.createRegistryKey(ArcanumLib.id("entry_operator"));
    /**
     * Entry-operator registry, also kept out of client sync.
     */
    public static final Registry<EntryOperatorType> ENTRY_OPERATORS = new RegistryBuilder<>(ENTRY_OPERATOR_KEY)
            .sync(false)
            .create();
    /**
     * Queues entry-operator types; with seventeen entries this is the largest operator group in
     * the class.
     */
    public static final DeferredRegister<EntryOperatorType> ENTRY_OPERATOR_TYPES = DeferredRegister.create(ENTRY_OPERATOR_KEY, "arcanumlib");

    // 条目级操作器
    public static final DeferredHolder<EntryOperatorType, EntryOperatorType> ENTRY_REMOVE_ENTRY = ENTRY_OPERATOR_TYPES.register("remove_entry",
            () -> new EntryOperatorType(EntryOperator.RemoveEntry.CODEC));
    /**
     * replace_entry is separate from remove_entry; each name maps to its own EntryOperator codec.
     */
    public static final DeferredHolder<EntryOperatorType, EntryOperatorType> ENTRY_REPLACE_ENTRY = ENTRY_OPERATOR_TYPES.register("replace_entry",
            () -> new EntryOperatorType(EntryOperator.ReplaceEntry.CODEC));
    /**
     * set_weight and set_quality are registered as two types with separate codecs.
     */
    public static final DeferredHolder<EntryOperatorType, EntryOperatorType> ENTRY_SET_WEIGHT = ENTRY_OPERATOR_TYPES.register("set_weight",
            () -> new EntryOperatorType(EntryOperator.SetWeight.CODEC));
    public static final DeferredHolder<EntryOperatorType, EntryOperatorType> ENTRY_SET_QUALITY = ENTRY_OPERATOR_TYPES.register("set_quality",
            () -> new EntryOperatorType(EntryOperator.SetQuality.CODEC));
    public static final DeferredHolder<EntryOperatorType, EntryOperatorType> ENTRY_SET_CONDITION = ENTRY_OPERATOR_TYPES.register("set_condition",
            () -> new EntryOperatorType(EntryOperator.SetCondition.CODEC));
    public static final DeferredHolder<EntryOperatorType, EntryOperatorType> ENTRY_ADD_CONDITION = ENTRY_OPERATOR_TYPES.register("add_condition",
            () -> new EntryOperatorType(EntryOperator.AddCondition.CODEC));
    public static final DeferredHolder<EntryOperatorType, EntryOperatorType> ENTRY_REMOVE_CONDITION = ENTRY_OPERATOR_TYPES.register("remove_condition",
            () -> new EntryOperatorType(EntryOperator.RemoveCondition.CODEC));
    public static final DeferredHolder<EntryOperatorType, EntryOperatorType> ENTRY_SET_FUNCTION = ENTRY_OPERATOR_TYPES.register("set_function",
            () -> new EntryOperatorType(EntryOperator.SetFunction.CODEC));
    public static final DeferredHolder<EntryOperatorType, EntryOperatorType> ENTRY_ADD_FUNCTION = ENTRY_OPERATOR_TYPES.register("add_function",
            () -> new EntryOperatorType(EntryOperator.AddFunction.CODEC));
    public static final DeferredHolder<EntryOperatorType, EntryOperatorType> ENTRY_REMOVE_FUNCTION = ENTRY_OPERATOR_TYPES.register("remove_function",
            () -> new EntryOperatorType(EntryOperator.RemoveFunction.CODEC));
    /**
     * Id path "entry_custom", following the level-prefixed naming of the other custom operator
     * types.
     */
    public static final DeferredHolder<EntryOperatorType, EntryOperatorType> ENTRY_CUSTOM = ENTRY_OPERATOR_TYPES.register("entry_custom",
            () -> new EntryOperatorType(EntryOperator.EntryCustom.CODEC));
    public static final DeferredHolder<EntryOperatorType, EntryOperatorType> ENTRY_MODIFY_FUNCTION = ENTRY_OPERATOR_TYPES.register("modify_function",
            () -> new EntryOperatorType(EntryOperator.ModifyFunction.CODEC));
    public static final DeferredHolder<EntryOperatorType, EntryOperatorType> ENTRY_MODIFY_CONDITION = ENTRY_OPERATOR_TYPES.register("modify_condition",
            () -> new EntryOperatorType(EntryOperator.ModifyCondition.CODEC));
    /**
     * The four child operators (modify_child, add_child, remove_child, move_child) are registered
     * only in the entry-operator registry; no other level uses a child-related path.
     */
    public static final DeferredHolder<EntryOperatorType, EntryOperatorType> ENTRY_MODIFY_CHILD = ENTRY_OPERATOR_TYPES.register("modify_child",
            () -> new EntryOperatorType(EntryOperator.ModifyChild.CODEC));
    public static final DeferredHolder<EntryOperatorType, EntryOperatorType> ENTRY_ADD_CHILD = ENTRY_OPERATOR_TYPES.register("add_child",
            () -> new EntryOperatorType(EntryOperator.AddChild.CODEC));
    public static final DeferredHolder<EntryOperatorType, EntryOperatorType> ENTRY_REMOVE_CHILD = ENTRY_OPERATOR_TYPES.register("remove_child",
            () -> new EntryOperatorType(EntryOperator.RemoveChild.CODEC));
    /**
     * Last entry-operator type; its supplier is evaluated like the rest, when the registry event
     * runs.
     */
    public static final DeferredHolder<EntryOperatorType, EntryOperatorType> ENTRY_MOVE_CHILD = ENTRY_OPERATOR_TYPES.register("move_child",
            () -> new EntryOperatorType(EntryOperator.MoveChild.CODEC));

    // ============ FunctionOperatorType ============
    public static final ResourceKey<Registry<FunctionOperatorType>> FUNCTION_OPERATOR_KEY = ResourceKey.createRegistryKey(ArcanumLib.id("function_operator"));
    /**
     * Function-operator registry, holding three types: remove_function, replace_function and
     * modify_condition.
     */
    public static final Registry<FunctionOperatorType> FUNCTION_OPERATORS = new RegistryBuilder<>(FUNCTION_OPERATOR_KEY)
            .sync(false)
            .create();
    /**
     * Queues function-operator types; remove_function and modify_condition also appear in other
     * operator registries without conflict.
     */
    public static final DeferredRegister<FunctionOperatorType> FUNCTION_OPERATOR_TYPES = DeferredRegister.create(FUNCTION_OPERATOR_KEY, "arcanumlib");

    /**
     * The field is named FUNCTION_OPERATOR_REMOVE but the registered id path is "remove_function";
     * the registry stores the id, not the field name.
     */
    public static final DeferredHolder<FunctionOperatorType, FunctionOperatorType> FUNCTION_OPERATOR_REMOVE = FUNCTION_OPERATOR_TYPES.register("remove_function",
            () -> new FunctionOperatorType(FunctionOperator.RemoveFunction.CODEC));
    /**
     * Id path "replace_function", backed by FunctionOperator.ReplaceFunction.CODEC.
     */
    public static final DeferredHolder<FunctionOperatorType, FunctionOperatorType> FUNCTION_OPERATOR_REPLACE = FUNCTION_OPERATOR_TYPES.register("replace_function",
            () -> new FunctionOperatorType(FunctionOperator.ReplaceFunction.CODEC));
    public static final DeferredHolder<FunctionOperatorType, FunctionOperatorType> FUNCTION_OPERATOR_MODIFY_CONDITION = FUNCTION_OPERATOR_TYPES.register("modify_condition",
            () -> new FunctionOperatorType(FunctionOperator.ModifyCondition.CODEC));

    // ============ ConditionOperatorType ============
    public static final ResourceKey<Registry<ConditionOperatorType>> CONDITION_OPERATOR_KEY = ResourceKey.createRegistryKey(ArcanumLib.id("condition_operator"));
    /**
     * Condition-operator registry, the smallest group here with two types.
     */
    public static final Registry<ConditionOperatorType> CONDITION_OPERATORS = new RegistryBuilder<>(CONDITION_OPERATOR_KEY)
            .sync(false)
            .create();
    /**
     * Queues the two condition-operator types below under "arcanumlib".
     */
    public static final DeferredRegister<ConditionOperatorType> CONDITION_OPERATOR_TYPES = DeferredRegister.create(CONDITION_OPERATOR_KEY, "arcanumlib");

    /**
     * Holder fields in this group and the function group are named CONDITION_OPERATOR_* and
     * FUNCTION_OPERATOR_*, while the registered ids drop that prefix (here "remove_condition").
     */
    public static final DeferredHolder<ConditionOperatorType, ConditionOperatorType> CONDITION_OPERATOR_REMOVE = CONDITION_OPERATOR_TYPES.register("remove_condition", () -> new ConditionOperatorType(ConditionOperator.RemoveCondition.CODEC));
    public static final DeferredHolder<ConditionOperatorType, ConditionOperatorType> CONDITION_OPERATOR_REPLACE = CONDITION_OPERATOR_TYPES.register("replace_condition", () -> new ConditionOperatorType(ConditionOperator.ReplaceCondition.CODEC));

    // ============ 表选择器注册表 ============
    public static final ResourceKey<Registry<TableSelectorType>> TABLE_SELECTOR_KEY = ResourceKey.createRegistryKey(ArcanumLib.id("table_selector"));
    /**
     * Table-selector registry, built the same way as the operator registries, with sync(false).
     */
    public static final Registry<TableSelectorType> TABLE_SELECTORS = new RegistryBuilder<>(TABLE_SELECTOR_KEY)
            .sync(false)
            .create();
    /**
     * Queues table-selector types. Names such as "not", "any_of", "all_of" and "custom" recur
     * across the selector registries, which is allowed because each has its own key.
     */
    public static final DeferredRegister<TableSelectorType> TABLE_SELECTOR_TYPES = DeferredRegister.create(TABLE_SELECTOR_KEY, "arcanumlib");

    // 表选择器
    public static final DeferredHolder<TableSelectorType, TableSelectorType> TABLE_ALL = TABLE_SELECTOR_TYPES.register("all",
            () -> new TableSelectorType(TableSelector.All.CODEC));
    /**
     * Registered as "id", not "by_id"; the codec comes from TableSelector.ById.
     */
    public static final DeferredHolder<TableSelectorType, TableSelectorType> TABLE_BY_ID = TABLE_SELECTOR_TYPES.register("id",
            () -> new TableSelectorType(TableSelector.ById.CODEC));
    public static final DeferredHolder<TableSelectorType, TableSelectorType> TABLE_NAMESPACE = TABLE_SELECTOR_TYPES.register("namespace",
            () -> new TableSelectorType(TableSelector.Namespace.CODEC));
    public static final DeferredHolder<TableSelectorType, TableSelectorType> TABLE_PATH_PREFIX = TABLE_SELECTOR_TYPES.register("path_prefix",
            () -> new TableSelectorType(TableSelector.PathPrefix.CODEC));
    /**
     * entity_tag wraps TableSelector.EntityTagTable.CODEC and block_tag wraps BlockTagTable.CODEC;
     * the ids drop the "Table" suffix of the class names.
     */
    public static final DeferredHolder<TableSelectorType, TableSelectorType> TABLE_ENTITY_TAG = TABLE_SELECTOR_TYPES.register("entity_tag",
            () -> new TableSelectorType(TableSelector.EntityTagTable.CODEC));
    public static final DeferredHolder<TableSelectorType, TableSelectorType> TABLE_BLOCK_TAG = TABLE_SELECTOR_TYPES.register("block_tag",
            () -> new TableSelectorType(TableSelector.BlockTagTable.CODEC));
    /**
     * entity_type and block_type wrap ByEntityType and ByBlockType, so each id lacks the class
     * name's "By" prefix.
     */
    public static final DeferredHolder<TableSelectorType, TableSelectorType> TABLE_ENTITY_TYPE = TABLE_SELECTOR_TYPES.register("entity_type",
            () -> new TableSelectorType(TableSelector.ByEntityType.CODEC));
    public static final DeferredHolder<TableSelectorType, TableSelectorType> TABLE_BLOCK_TYPE = TABLE_SELECTOR_TYPES.register("block_type",
            () -> new TableSelectorType(TableSelector.ByBlockType.CODEC));
    public static final DeferredHolder<TableSelectorType, TableSelectorType> TABLE_HAS_POOL = TABLE_SELECTOR_TYPES.register("has_pool",
            () -> new TableSelectorType(TableSelector.HasPool.CODEC));
    /**
     * not, any_of and all_of here wrap TableSelector.Not, AnyOf and AllOf; the pool, entry,
     * function and condition selector registries each register their own types under these same
     * three paths.
     */
    public static final DeferredHolder<TableSelectorType, TableSelectorType> TABLE_NOT = TABLE_SELECTOR_TYPES.register("not",
            () -> new TableSelectorType(TableSelector.Not.CODEC));
    public static final DeferredHolder<TableSelectorType, TableSelectorType> TABLE_ANY_OF = TABLE_SELECTOR_TYPES.register("any_of",
            () -> new TableSelectorType(TableSelector.AnyOf.CODEC));
    public static final DeferredHolder<TableSelectorType, TableSelectorType> TABLE_ALL_OF = TABLE_SELECTOR_TYPES.register("all_of",
            () -> new TableSelectorType(TableSelector.AllOf.CODEC));
    /**
     * The field is CUSTOM_TABLE but the id path is plain "custom"; thirteen table-selector types
     * are queued in all.
     */
    public static final DeferredHolder<TableSelectorType, TableSelectorType> CUSTOM_TABLE = TABLE_SELECTOR_TYPES.register("custom",
            () -> new TableSelectorType(TableSelector.Custom.CODEC));

    // ============ 池选择器注册表 ============
    public static final ResourceKey<Registry<PoolSelectorType>> POOL_SELECTOR_KEY = ResourceKey.createRegistryKey(ArcanumLib.id("pool_selector"));
    /**
     * Pool-selector registry, not synced to clients.
     */
    public static final Registry<PoolSelectorType> POOL_SELECTORS = new RegistryBuilder<>(POOL_SELECTOR_KEY)
            .sync(false)
            .create();
    /**
     * Queues pool-selector types under "arcanumlib"; nine are declared below.
     */
    public static final DeferredRegister<PoolSelectorType> POOL_SELECTOR_TYPES = DeferredRegister.create(POOL_SELECTOR_KEY, "arcanumlib");

    // 池选择器
    public static final DeferredHolder<PoolSelectorType, PoolSelectorType> POOL_ANY = POOL_SELECTOR_TYPES.register("any",
            () -> new PoolSelectorType(PoolSelector.Any.CODEC));
    /**
     * Id path "index" for PoolSelector.ByIndex.CODEC; the entry, function and condition selector
     * registries each register an "index" type of their own.
     */
    public static final DeferredHolder<PoolSelectorType, PoolSelectorType> POOL_BY_INDEX = POOL_SELECTOR_TYPES.register("index",
            () -> new PoolSelectorType(PoolSelector.ByIndex.CODEC));
    /**
     * Id path "name", backed by PoolSelector.ByName.CODEC.
     */
    public static final DeferredHolder<PoolSelectorType, PoolSelectorType> POOL_BY_NAME = POOL_SELECTOR_TYPES.register("name",
            () -> new PoolSelectorType(PoolSelector.ByName.CODEC));
    public static final DeferredHolder<PoolSelectorType, PoolSelectorType> POOL_HAS_ENTRY = POOL_SELECTOR_TYPES.register("has_entry",
            () -> new PoolSelectorType(PoolSelector.HasEntry.CODEC));
    /**
     * The id path is the shorter "total_weight" although the class is TotalWeightInRange; the
     * registry stores only the id.
     */
    public static final DeferredHolder<PoolSelectorType, PoolSelectorType> POOL_TOTAL_WEIGHT = POOL_SELECTOR_TYPES.register("total_weight",
            () -> new PoolSelectorType(PoolSelector.TotalWeightInRange.CODEC));
    public static final DeferredHolder<PoolSelectorType, PoolSelectorType> POOL_NOT = POOL_SELECTOR_TYPES.register("not",
            () -> new PoolSelectorType(PoolSelector.Not.CODEC));
    public static final DeferredHolder<PoolSelectorType, PoolSelectorType> POOL_ANY_OF = POOL_SELECTOR_TYPES.register("any_of",
            () -> new PoolSelectorType(PoolSelector.AnyOf.CODEC));
    public static final DeferredHolder<PoolSelectorType, PoolSelectorType> POOL_ALL_OF = POOL_SELECTOR_TYPES.register("all_of",
            () -> new PoolSelectorType(PoolSelector.AllOf.CODEC));
    /**
     * Field CUSTOM_POOL, id path "custom"; this closes the nine pool-selector types.
     */
    public static final DeferredHolder<PoolSelectorType, PoolSelectorType> CUSTOM_POOL = POOL_SELECTOR_TYPES.register("custom",
            () -> new PoolSelectorType(PoolSelector.Custom.CODEC));

    // ============ 条目选择器注册表 ============
    public static final ResourceKey<Registry<EntrySelectorType>> ENTRY_SELECTOR_KEY = ResourceKey.createRegistryKey(ArcanumLib.id("entry_selector"));
    /**
     * Entry-selector registry, not synced to clients.
     */
    public static final Registry<EntrySelectorType> ENTRY_SELECTORS = new RegistryBuilder<>(ENTRY_SELECTOR_KEY)
            .sync(false)
            .create();
    /**
     * Queues entry-selector types; with fifteen entries this is the largest selector group.
     */
    public static final DeferredRegister<EntrySelectorType> ENTRY_SELECTOR_TYPES = DeferredRegister.create(ENTRY_SELECTOR_KEY, "arcanumlib");

    // 条目选择器
    public static final DeferredHolder<EntrySelectorType, EntrySelectorType> ENTRY_ANY = ENTRY_SELECTOR_TYPES.register("any",
            () -> new EntrySelectorType(EntrySelector.Any.CODEC));
    public static final DeferredHolder<EntrySelectorType, EntrySelectorType> ENTRY_BY_INDEX = ENTRY_SELECTOR_TYPES.register("index",
            () -> new EntrySelectorType(EntrySelector.ByIndex.CODEC));
    /**
     * Id path "item" for EntrySelector.IsItem; the "Is" prefix of the class names is dropped in
     * these ids.
     */
    public static final DeferredHolder<EntrySelectorType, EntrySelectorType> ENTRY_IS_ITEM = ENTRY_SELECTOR_TYPES.register("item",
            () -> new EntrySelectorType(EntrySelector.IsItem.CODEC));
    /**
     * "tag" and the next type, "item_with_tag", are separate registrations with separate codecs.
     */
    public static final DeferredHolder<EntrySelectorType, EntrySelectorType> ENTRY_IS_TAG = ENTRY_SELECTOR_TYPES.register("tag",
            () -> new EntrySelectorType(EntrySelector.IsTag.CODEC));
    public static final DeferredHolder<EntrySelectorType, EntrySelectorType> ENTRY_IS_ITEM_WITH_TAG = ENTRY_SELECTOR_TYPES.register("item_with_tag",
            () -> new EntrySelectorType(EntrySelector.IsItemWithTag.CODEC));
    /**
     * Id "weight_share" for WeightShareInRange, while WeightInRange two lines down keeps the
     * fuller "weight_in_range"; the two are distinct entries.
     */
    public static final DeferredHolder<EntrySelectorType, EntrySelectorType> ENTRY_WEIGHT_SHARE = ENTRY_SELECTOR_TYPES.register("weight_share",
            () -> new EntrySelectorType(EntrySelector.WeightShareInRange.CODEC));
    /**
     * Id path "entry_type", not "type", for EntrySelector.IsType.
     */
    public static final DeferredHolder<EntrySelectorType, EntrySelectorType> ENTRY_IS_TYPE = ENTRY_SELECTOR_TYPES.register("entry_type",
            () -> new EntrySelectorType(EntrySelector.IsType.CODEC));
    public static final DeferredHolder<EntrySelectorType, EntrySelectorType> ENTRY_WEIGHT_IN_RANGE = ENTRY_SELECTOR_TYPES.register("weight_in_range",
            () -> new EntrySelectorType(EntrySelector.WeightInRange.CODEC));
    public static final DeferredHolder<EntrySelectorType, EntrySelectorType> ENTRY_HAS_CONDITION = ENTRY_SELECTOR_TYPES.register("has_condition",
            () -> new EntrySelectorType(EntrySelector.HasCondition.CODEC));
    public static final DeferredHolder<EntrySelectorType, EntrySelectorType> ENTRY_HAS_FUNCTION = ENTRY_SELECTOR_TYPES.register("has_function",
            () -> new EntrySelectorType(EntrySelector.HasFunction.CODEC));
    /**
     * has_child is registered only at entry level, as are the child operators in the
     * entry-operator registry.
     */
    public static final DeferredHolder<EntrySelectorType, EntrySelectorType> ENTRY_HAS_CHILD = ENTRY_SELECTOR_TYPES.register("has_child",
            () -> new EntrySelectorType(EntrySelector.HasChild.CODEC));
    public static final DeferredHolder<EntrySelectorType, EntrySelectorType> ENTRY_NOT = ENTRY_SELECTOR_TYPES.register("not",
            () -> new EntrySelectorType(EntrySelector.Not.CODEC));
    public static final DeferredHolder<EntrySelectorType, EntrySelectorType> ENTRY_ANY_OF = ENTRY_SELECTOR_TYPES.register("any_of",
            () -> new EntrySelectorType(EntrySelector.AnyOf.CODEC));
    public static final DeferredHolder<EntrySelectorType, EntrySelectorType> ENTRY_ALL_OF = ENTRY_SELECTOR_TYPES.register("all_of",
            () -> new EntrySelectorType(EntrySelector.AllOf.CODEC));
    /**
     * Field CUSTOM_ENTRY, id path "custom"; last of the fifteen entry-selector types.
     */
    public static final DeferredHolder<EntrySelectorType, EntrySelectorType> CUSTOM_ENTRY = ENTRY_SELECTOR_TYPES.register("custom",
            () -> new EntrySelectorType(EntrySelector.Custom.CODEC));

    // ============ 函数选择器注册表 ============
    public static final ResourceKey<Registry<FunctionSelectorType>> FUNCTION_SELECTOR_KEY = ResourceKey.createRegistryKey(ArcanumLib.id("function_selector"));
    /**
     * Function-selector registry, not synced to clients.
     */
    public static final Registry<FunctionSelectorType> FUNCTION_SELECTORS = new RegistryBuilder<>(FUNCTION_SELECTOR_KEY)
            .sync(false)
            .create();
    /**
     * Queues the nine function-selector types below under "arcanumlib".
     */
    public static final DeferredRegister<FunctionSelectorType> FUNCTION_SELECTOR_TYPES = DeferredRegister.create(FUNCTION_SELECTOR_KEY, "arcanumlib");

    public static final DeferredHolder<FunctionSelectorType, FunctionSelectorType> FUNCTION_ANY = FUNCTION_SELECTOR_TYPES.register("any", () -> new FunctionSelectorType(FunctionSelector.Any.CODEC));
    public static final DeferredHolder<FunctionSelectorType, FunctionSelectorType> FUNCTION_BY_INDEX = FUNCTION_SELECTOR_TYPES.register("index", () -> new FunctionSelectorType(FunctionSelector.ByIndex.CODEC));
    /**
     * Id path "function_type" for FunctionSelector.ByType; the condition group uses
     * "condition_type" for its own ByType.
     */
    public static final DeferredHolder<FunctionSelectorType, FunctionSelectorType> FUNCTION_BY_TYPE = FUNCTION_SELECTOR_TYPES.register("function_type", () -> new FunctionSelectorType(FunctionSelector.ByType.CODEC));
    public static final DeferredHolder<FunctionSelectorType, FunctionSelectorType> FUNCTION_HAS_CONDITION = FUNCTION_SELECTOR_TYPES.register("has_condition", () -> new FunctionSelectorType(FunctionSelector.HasCondition.CODEC));
    public static final DeferredHolder<FunctionSelectorType, FunctionSelectorType> FUNCTION_NOT = FUNCTION_SELECTOR_TYPES.register("not", () -> new FunctionSelectorType(FunctionSelector.Not.CODEC));
    public static final DeferredHolder<FunctionSelectorType, FunctionSelectorType> FUNCTION_ANY_OF = FUNCTION_SELECTOR_TYPES.register("any_of", () -> new FunctionSelectorType(FunctionSelector.AnyOf.CODEC));
    public static final DeferredHolder<FunctionSelectorType, FunctionSelectorType> FUNCTION_ALL_OF = FUNCTION_SELECTOR_TYPES.register("all_of", () -> new FunctionSelectorType(FunctionSelector.AllOf.CODEC));
    /**
     * Named FUNCTION_CUSTOM rather than following the CUSTOM_TABLE / CUSTOM_POOL / CUSTOM_ENTRY
     * pattern; its id path is still "custom".
     */
    public static final DeferredHolder<FunctionSelectorType, FunctionSelectorType> FUNCTION_CUSTOM = FUNCTION_SELECTOR_TYPES.register("custom", () -> new FunctionSelectorType(FunctionSelector.Custom.CODEC));
    /**
     * "match" is registered only in the function and condition selector registries; placing it
     * after "custom" affects insertion order only.
     */
    public static final DeferredHolder<FunctionSelectorType, FunctionSelectorType> FUNCTION_MATCH = FUNCTION_SELECTOR_TYPES.register("match", () -> new FunctionSelectorType(FunctionSelector.Match.CODEC));

    // ============ 条件选择器注册表 ============
    public static final ResourceKey<Registry<ConditionSelectorType>> CONDITION_SELECTOR_KEY = ResourceKey.createRegistryKey(ArcanumLib.id("condition_selector"));
    /**
     * Condition-selector registry, not synced to clients.
     */
    public static final Registry<ConditionSelectorType> CONDITION_SELECTORS = new RegistryBuilder<>(CONDITION_SELECTOR_KEY)
            .sync(false)
            .create();
    /**
     * Queues the eight condition-selector types below under "arcanumlib".
     */
    public static final DeferredRegister<ConditionSelectorType> CONDITION_SELECTOR_TYPES = DeferredRegister.create(CONDITION_SELECTOR_KEY, "arcanumlib");

    public static final DeferredHolder<ConditionSelectorType, ConditionSelectorType> CONDITION_ANY = CONDITION_SELECTOR_TYPES.register("any", () -> new ConditionSelectorType(ConditionSelector.Any.CODEC));
    public static final DeferredHolder<ConditionSelectorType, ConditionSelectorType> CONDITION_BY_INDEX = CONDITION_SELECTOR_TYPES.register("index", () -> new ConditionSelectorType(ConditionSelector.ByIndex.CODEC));
    /**
     * Id path "condition_type" for ConditionSelector.ByType.
     */
    public static final DeferredHolder<ConditionSelectorType, ConditionSelectorType> CONDITION_BY_TYPE = CONDITION_SELECTOR_TYPES.register("condition_type", () -> new ConditionSelectorType(ConditionSelector.ByType.CODEC));
    public static final DeferredHolder<ConditionSelectorType, ConditionSelectorType> CONDITION_NOT = CONDITION_SELECTOR_TYPES.register("not", () -> new ConditionSelectorType(ConditionSelector.Not.CODEC));
    public static final DeferredHolder<ConditionSelectorType, ConditionSelectorType> CONDITION_ANY_OF = CONDITION_SELECTOR_TYPES.register("any_of", () -> new ConditionSelectorType(ConditionSelector.AnyOf.CODEC));
    public static final DeferredHolder<ConditionSelectorType, ConditionSelectorType> CONDITION_ALL_OF = CONDITION_SELECTOR_TYPES.register("all_of", () -> new ConditionSelectorType(ConditionSelector.AllOf.CODEC));
    public static final DeferredHolder<ConditionSelectorType, ConditionSelectorType> CONDITION_CUSTOM = CONDITION_SELECTOR_TYPES.register("custom", () -> new ConditionSelectorType(ConditionSelector.Custom.CODEC));
    /**
     * Final registration in the class; like every holder here it stays unbound until
     * CONDITION_SELECTOR_TYPES is attached to the mod event bus and the registry event has run.
     */
    public static final DeferredHolder<ConditionSelectorType, ConditionSelectorType> CONDITION_MATCH = CONDITION_SELECTOR_TYPES.register("match", () -> new ConditionSelectorType(ConditionSelector.Match.CODEC));
}
