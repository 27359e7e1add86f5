/*
 * Turns script input into vanilla loot NumberProvider objects, either by parsing JSON through the
 * registered number provider codec or by calling a provider constructor directly. The JSON path
 * needs registry access: of builds it into RegistryOps, and ofType only adds the type key before
 * handing off to of. The direct builders take no registries, and several of them accept other
 * NumberProviders, so a script can nest them, for instance a uniform whose bounds are constants.
 * ids lists the type ids the JSON path can dispatch on.
 */
package com.fendevio.arcanumlib.kubejs.modules.lootInjector.helper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import dev.latvian.mods.kubejs.typings.Info;
import dev.latvian.mods.kubejs.typings.Param;

import java.util.List;

import net.minecraft.commands.arguments.NbtPathArgument;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.LevelBasedValue;
import net.minecraft.world.level.storage.loot.providers.number.BinomialDistributionGenerator;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.EnchantmentLevelProvider;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.NumberProviders;
import net.minecraft.world.level.storage.loot.providers.number.ScoreboardValue;
import net.minecraft.world.level.storage.loot.providers.number.StorageValue;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;
import net.minecraft.world.level.storage.loot.providers.score.ScoreboardNameProvider;

/**
 * Build any loot number_provider from a script.
 */
public final class NumberProviderHelper {
	/**
	 * The constructor is private, so the class is only a holder of static factories and is never
	 * instantiated.
	 */
	private NumberProviderHelper() {
	}

	@Info(value = "Parses any number provider from raw json through the registered codecs.",
			params = {
				@Param(name = "json", value = "the provider json"),
				@Param(name = "registries", value = "registry access, pass event.registries from a script"),
			})
	public static NumberProvider of(JsonElement json, HolderLookup.Provider registries) {
		// Wrapping JsonOps in RegistryOps lets the codec resolve registry entries by id through
		// the given lookup, which plain JsonOps cannot do because it has no registries.
		var ops = RegistryOps.create(JsonOps.INSTANCE, registries);
		// NumberProviders.CODEC dispatches on the "type" field to the matching provider codec.
		// getOrThrow raises an exception on malformed JSON or an unknown type instead of returning
		// a result, so a bad script fails at this call.
		return NumberProviders.CODEC.parse(ops, json).getOrThrow();
	}

	@Info(value = """
			Builds a number provider from a type id plus its fields, e.g. ofType(`minecraft:constant`, {value: 3}, registries).""",
			params = {
				@Param(name = "typeId", value = "the provider id"),
				@Param(name = "fields", value = "the rest of the json"),
				@Param(name = "registries", value = "registry access"),
			})
	public static NumberProvider ofType(String typeId, JsonObject fields, HolderLookup.Provider registries) {
		// Copying first leaves the script's own object unchanged, so the same fields object can be
		// reused across several calls.
		var json = fields.deepCopy();
		// addProperty replaces any "type" already present in fields. Example:
		// ofType("minecraft:constant", {value: 3}) produces {"value": 3, "type":
		// "minecraft:constant"}, which parses to a constant of 3.
		json.addProperty("type", typeId);
		return of(json, registries);
	}

	@Info("Every registered number provider id, sorted.")
	public static List<String> ids() {
		// The ids are read straight from the built-in registry, so they include any type
		// registered there, not only vanilla ones. The string sort orders by namespace first, for
		// example minecraft:binomial before minecraft:constant. toList returns an unmodifiable
		// list.
		return BuiltInRegistries.LOOT_NUMBER_PROVIDER_TYPE.keySet().stream()
				.map(ResourceLocation::toString).sorted().toList();
	}

	@Info("Always the same value.")
	public static NumberProvider constant(float value) {
		return new ConstantValue(value);
	}

	@Info(value = "A random value between min and max, both inclusive.",
			params = {
				@Param(name = "min", value = "the lower bound"),
				@Param(name = "max", value = "the upper bound"),
			})
	public static NumberProvider uniform(NumberProvider min, NumberProvider max) {
		// Both bounds are providers and are evaluated when the loot rolls, so uniform(constant(1),
		// constant(3)) yields a value from 1 to 3.
		return new UniformGenerator(min, max);
	}

	@Info(value = "A binomially distributed value.",
			params = {
				@Param(name = "n", value = "how many trials are made"),
				@Param(name = "p", value = "the success probability of each trial, from 0.0 to 1.0"),
			})
	public static NumberProvider binomial(NumberProvider n, NumberProvider p) {
		return new BinomialDistributionGenerator(n, p);
	}

	@Info(value = "Reads a scoreboard value of an target in the loot context.",
			params = {
				@Param(name = "target", value = "which target to read the score from"),
				@Param(name = "score", value = "the objective name"),
				@Param(name = "scale", value = "the value is multiplied by this"),
			})
	public static NumberProvider score(ScoreboardNameProvider target, String score, float scale) {
		// Example: an objective score of 8 with scale 0.5 gives 4.
		return new ScoreboardValue(target, score, scale);
	}

	@Info(value = "Reads a value from command storage.",
			params = {
				@Param(name = "storage", value = "the command storage id"),
				@Param(name = "path", value = "the NBT path to read inside it"),
			})
	public static NumberProvider storage(ResourceLocation storage, NbtPathArgument.NbtPath path) {
		return new StorageValue(storage, path);
	}

	@Info("The enchantment level of the tool in the loot context, as a level based value.")
	public static NumberProvider enchantmentLevel(LevelBasedValue amount) {
		// The LevelBasedValue maps an enchantment level to the result, so it decides how the
		// number scales as the level rises.
		return new EnchantmentLevelProvider(amount);
	}
}
