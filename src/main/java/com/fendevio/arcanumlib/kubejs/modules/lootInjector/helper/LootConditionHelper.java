/*
 * Builders that let KubeJS scripts create loot conditions. Conditions come either from raw json,
 * decoded through the registry-aware LootItemCondition codec, or from typed factories for vanilla
 * conditions and two of this mod's own. Most factories return a LootItemCondition.Builder lambda
 * that captures its arguments and constructs a new condition each time build() is called. Nullable
 * script arguments are wrapped with Optional.ofNullable because the condition constructors take
 * Optional fields. ids() lists the condition registry so scripts can check which types exist.
 */
package com.fendevio.arcanumlib.kubejs.modules.lootInjector.helper;

import com.fendevio.arcanumlib.compat.astages.HasStageCondition;
import com.fendevio.arcanumlib.compat.astages.StagePattern;
import com.fendevio.arcanumlib.modules.loot.lootCondition.ChanceModifier;
import com.fendevio.arcanumlib.modules.loot.lootCondition.ChanceModifierCondition;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import dev.latvian.mods.kubejs.typings.Info;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.advancements.critereon.DamageSourcePredicate;
import net.minecraft.advancements.critereon.EntityPredicate;
import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.advancements.critereon.LocationPredicate;
import net.minecraft.advancements.critereon.StatePropertiesPredicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.LevelBasedValue;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.IntRange;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.BonusLevelTableCondition;
import net.minecraft.world.level.storage.loot.predicates.ConditionReference;
import net.minecraft.world.level.storage.loot.predicates.DamageSourceCondition;
import net.minecraft.world.level.storage.loot.predicates.EnchantmentActiveCheck;
import net.minecraft.world.level.storage.loot.predicates.EntityHasScoreCondition;
import net.minecraft.world.level.storage.loot.predicates.InvertedLootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LocationCheck;
import net.minecraft.world.level.storage.loot.predicates.LootItemBlockStatePropertyCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemEntityPropertyCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceWithEnchantedBonusCondition;
import net.minecraft.world.level.storage.loot.predicates.MatchTool;
import net.minecraft.world.level.storage.loot.predicates.TimeCheck;
import net.minecraft.world.level.storage.loot.predicates.ValueCheckCondition;
import net.minecraft.world.level.storage.loot.predicates.WeatherCheck;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

import org.jetbrains.annotations.Nullable;

public final class LootConditionHelper {
    private LootConditionHelper() {
    }

    @Info("Parses any loot condition from raw json through the registered codecs. Works for vanilla, this mod and any other mod, including conditions whose classes are not public.")
    public static LootItemCondition.Builder of(JsonElement json, HolderLookup.Provider registries) {
        // The RegistryOps are created once per call so that registry-backed fields, such as
        // enchantment or block references, can be resolved; only the parsing is deferred into the
        // lambda.
        var ops = RegistryOps.create(JsonOps.INSTANCE, registries);
        // Parsing runs on every build() and yields a new condition each time. Because of
        // getOrThrow, invalid json surfaces as an exception at build time, not when of is called.
        return () -> LootItemCondition.DIRECT_CODEC.parse(ops, json).getOrThrow();
    }

    @Info("Passes with the given probability (0.0 to 1.0).")
    public static LootItemCondition.Builder ofType(String typeId, JsonObject fields, HolderLookup.Provider registries) {
        // deepCopy leaves the script's object unchanged, and addProperty then sets the condition
        // key, overwriting any key already present. For example, typeId minecraft:random_chance
        // with fields {chance: 0.5} yields {chance: 0.5, condition: minecraft:random_chance},
        // which of then decodes.
        var json = fields.deepCopy();
        json.addProperty("condition", typeId);
        return of(json, registries);
    }

    @Info("Every registered loot condition id (vanilla, this mod and other mods), sorted. Handy to check what is available in a script.")
    public static List<String> ids() {
        // The registry key set is read at call time, and sorting uses plain string order, so every
        // arcanumlib: id comes before every minecraft: id.
        return BuiltInRegistries.LOOT_CONDITION_TYPE.keySet().stream().map(ResourceLocation::toString).sorted().toList();
    }

    @Info("`arcanumlib:chance_modifiers`: starts from baseChance and runs it through the given chance modifiers.")
    public static LootItemCondition.Builder chanceModifiers(double baseChance, List<ChanceModifier> modifiers) {
        // The lambda captures baseChance and modifiers, so every build() passes the same values
        // into a new ChanceModifierCondition.
        return () -> new ChanceModifierCondition(baseChance, modifiers);
    }

    @Info("`arcanumlib:has_stage`: passes only when the player or world matches the given stage pattern (requires AStages).")
    public static LootItemCondition.Builder hasStage(StagePattern stage, @Nullable String desc, boolean checkServerStages) {
        // A null desc becomes Optional.empty(), while stage and checkServerStages go through
        // unchanged.
        return () -> new HasStageCondition(stage, Optional.ofNullable(desc), checkServerStages);
    }

    @Info("minecraft:inverted — passes when the wrapped condition fails.")
    public static LootItemCondition.Builder inverted(LootItemCondition.Builder term) {
        // Unlike the other factories, this returns the builder made by the vanilla invert helper,
        // which takes the term builder rather than a built condition.
        return InvertedLootItemCondition.invert(term);
    }

    @Info("minecraft:random_chance — passes with the given probability, from 0.0 to 1.0.")
    public static LootItemCondition.Builder randomChance(NumberProvider chance) {
        return () -> new LootItemRandomChanceCondition(chance);
    }

    @Info("minecraft:random_chance_with_enchanted_bonus — passes with a chance that grows with the tool's enchantment level.")
    public static LootItemCondition.Builder randomChanceWithEnchantedBonus(float unenchantedChance, LevelBasedValue enchantedChance, Holder<Enchantment> enchantment) {
        // unenchantedChance is the fixed chance used without the enchantment. enchantedChance is a
        // LevelBasedValue, so the chance can change with the enchantment level.
        return () -> new LootItemRandomChanceWithEnchantedBonusCondition(unenchantedChance, enchantedChance, enchantment);
    }

    @Info("minecraft:entity_properties — tests properties of an target in the loot context, such as this, killer or player.")
    public static LootItemCondition.Builder entityProperties(@Nullable EntityPredicate predicate, LootContext.EntityTarget entityTarget) {
        // A null predicate becomes Optional.empty(). entityTarget is required and picks which
        // context entity is tested.
        return () -> new LootItemEntityPropertyCondition(Optional.ofNullable(predicate), entityTarget);
    }

    @Info("minecraft:entity_scores — tests the scoreboard values of an target in the loot context.")
    public static LootItemCondition.Builder entityScores(Map<String, IntRange> scores, LootContext.EntityTarget entityTarget) {
        // scores maps objective names to the IntRange that each score must fall in.
        return () -> new EntityHasScoreCondition(scores, entityTarget);
    }

    @Info("minecraft:block_state_property — tests the block state of the block that was broken.")
    public static LootItemCondition.Builder blockStateProperty(Holder<Block> block, @Nullable StatePropertiesPredicate properties) {
        // A null properties predicate becomes Optional.empty(), while the block Holder is passed
        // as given.
        return () -> new LootItemBlockStatePropertyCondition(block, Optional.ofNullable(properties));
    }

    @Info("minecraft:match_tool — tests the tool that was used to break the block.")
    public static LootItemCondition.Builder matchTool(@Nullable ItemPredicate predicate) {
        return () -> new MatchTool(Optional.ofNullable(predicate));
    }

    @Info("minecraft:table_bonus — passes with a chance picked from a per-enchantment-level table.")
    public static LootItemCondition.Builder tableBonus(Holder<Enchantment> enchantment, List<Float> values) {
        // values is indexed by enchantment level: [0.05, 0.1] gives 0.05 at level 0 and 0.1 at
        // level 1, and higher levels reuse the last value.
        return () -> new BonusLevelTableCondition(enchantment, values);
    }

    @Info("minecraft:damage_source_properties — tests properties of the damage source that killed the target.")
    public static LootItemCondition.Builder damageSourceProperties(@Nullable DamageSourcePredicate predicate) {
        return () -> new DamageSourceCondition(Optional.ofNullable(predicate));
    }

    @Info("minecraft:location_check — tests the location of the loot context, such as biome, light level or block state.")
    public static LootItemCondition.Builder locationCheck(@Nullable LocationPredicate predicate, BlockPos offset) {
        // offset shifts the context origin before the predicate is tested, so BlockPos.ZERO tests
        // the origin itself.
        return () -> new LocationCheck(Optional.ofNullable(predicate), offset);
    }

    @Info("minecraft:weather_check — tests whether it is raining or thundering.")
    public static LootItemCondition.Builder weatherCheck(@Nullable Boolean isRaining, @Nullable Boolean isThundering) {
        // Each Boolean is boxed so a script can leave it null, and null becomes Optional.empty()
        // for that check alone.
        return () -> new WeatherCheck(Optional.ofNullable(isRaining), Optional.ofNullable(isThundering));
    }

    @Info("minecraft:reference — delegates to another loot condition by its id.")
    public static LootItemCondition.Builder reference(ResourceKey<LootItemCondition> name) {
        return () -> new ConditionReference(name);
    }

    @Info("minecraft:time_check — tests the world time, optionally with a modulo period.")
    public static LootItemCondition.Builder timeCheck(@Nullable Long period, IntRange value) {
        // period is a boxed Long so it can be null. For example, period 24000 with value 0..12000
        // tests the time within each day rather than the absolute game time.
        return () -> new TimeCheck(Optional.ofNullable(period), value);
    }

    @Info("minecraft:value_check — tests a number provider against a range.")
    public static LootItemCondition.Builder valueCheck(NumberProvider provider, IntRange range) {
        // The provider is evaluated and compared with the range when the condition is tested, not
        // when this builder is made.
        return () -> new ValueCheckCondition(provider, range);
    }

    @Info("minecraft:enchantment_active_check — passes when the given enchantment is active in the loot context.")
    public static LootItemCondition.Builder enchantmentActiveCheck(boolean active) {
        // With active set to true the condition passes when the context's enchantment is active;
        // with false it passes when the enchantment is not active.
        return () -> new EnchantmentActiveCheck(active);
    }
}
