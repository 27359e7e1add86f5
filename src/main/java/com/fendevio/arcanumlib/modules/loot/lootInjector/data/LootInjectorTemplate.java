/*
 * Base for data providers that add drops to existing loot tables. Each call to merged, boss or
 * injector builds one LootInjector at DEFAULT_PRIORITY whose only operator adds a single new pool.
 * That pool rolls exactly once and holds one all-of entry. Each child of that entry is a Drop's
 * entry, gated by the condition that chanceCondition builds for it. Subclasses decide the id
 * namespace through id and how chance and perLooting become a condition.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.data;

import com.fendevio.arcanumlib.modules.loot.lootEntry.AllOfEntry;
import com.fendevio.arcanumlib.modules.loot.lootInjector.LootInjector;
import com.fendevio.arcanumlib.modules.loot.lootInjector.operator.TableOperator;
import com.fendevio.arcanumlib.modules.loot.lootInjector.selector.TableSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.functions.EnchantedCountIncreaseFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;

public abstract class LootInjectorTemplate extends LootInjectorProvider {
    /**
     * Priority of every injector built here; LootInjectorRegisterEvent.post sorts injectors by
     * ascending priority, and its short register form uses the same 1000.
     */
    protected static final int DEFAULT_PRIORITY = 1000;

    protected LootInjectorTemplate(PackOutput output,
                                   CompletableFuture<HolderLookup.Provider> registries,
                                   String name) {
        // Without an explicit directory, files go under "loot_injecter" in the data pack output.
        this(output, registries, "loot_injecter", name);
    }

    protected LootInjectorTemplate(PackOutput output,
                                   CompletableFuture<HolderLookup.Provider> registries,
                                   String directory,
                                   String name) {
        super(output, registries, directory, name);
    }

    /**
     * Maps a short path to the injector's full id, which also fixes the JSON file name the
     * provider writes.
     */
    protected abstract ResourceLocation id(String path);

    /**
     * Called once for each Drop when pools runs; the returned builder is attached to that drop's
     * entry with when.
     */
    protected abstract LootItemCondition.Builder chanceCondition(Drop drop);

    /**
     * chance and perLooting are not read here and reach the output only through chanceCondition;
     * entry is a supplier, and its get is called once for each drop when pools runs.
     */
    public record Drop(double chance,
                       double perLooting,
                       Supplier<LootPoolEntryContainer.Builder<?>> entry) {
        /**
         * Shorthand for a drop with no per-looting bonus, so perLooting is 0.0.
         */
        public Drop(double chance, Supplier<LootPoolEntryContainer.Builder<?>> entry) {
            this(chance, 0.0, entry);
        }
    }

    /**
     * Overridable hook that groups the gated drop entries into the single entry the new pool
     * holds.
     */
    protected LootPoolEntryContainer.Builder<?> allChildren(List<LootPoolEntryContainer.Builder<?>> children) {
        return AllOfEntry.allOf(children);
    }

    protected LootInjector merged(String path,
                                  ResourceKey<LootTable> table,
                                  Drop... drops) {
        // Selects the loot table whose id is the key's location.
        return injector(path, new TableSelector.ById(table.location()), drops);
    }

    protected LootInjector boss(String path,
                                EntityType<?> type,
                                Drop... drops) {
        // Selects the entity type's default loot table by its location.
        return injector(path, new TableSelector.ById(type.getDefaultLootTable().location()), drops);
    }

    protected LootInjector injector(String path,
                                    TableSelector tableSelector,
                                    Drop... drops) {
        // Injector with the id from id(path), the given selector, priority 1000 and the single
        // add-pool operator from pools.
        return new LootInjector(id(path), tableSelector, DEFAULT_PRIORITY, pools(drops));
    }

    /**
     * Gates each drop's entry with its own chance condition before grouping. The result is always
     * a one-element list with one AddPool operator; with no drops the group has no children.
     */
    protected List<TableOperator> pools(Drop... drops) {
        List<LootPoolEntryContainer.Builder<?>> children = new ArrayList<>();
        for (Drop drop : drops) {
            children.add(drop.entry().get().when(chanceCondition(drop)));
        }
        return List.of(new TableOperator.AddPool(LootPool.lootPool()
                .setRolls(ConstantValue.exactly(1.0F))
                .add(allChildren(children))
                .build()));
    }

    /**
     * Builds a looting multiplier that adds a uniform 0 to 1 to the count per looting level; needs
     * the provider to resolve the enchantment.
     */
    protected static LootItemFunction.Builder lootingCount(HolderLookup.Provider provider) {
        return EnchantedCountIncreaseFunction.lootingMultiplier(provider,
                UniformGenerator.between(0.0F, 1.0F));
    }
}
