/*
 * Defines composable predicates that pick item functions, such as those attached to a loot entry,
 * for an injection to act on. It mirrors EntrySelector: each variant is a record with its own
 * MapCodec, dispatched through a "type" field looked up in LootInjectorOps.FUNCTION_SELECTORS.
 * Leaf variants test the function's position, registered type, attached conditions or its
 * serialized JSON, while Not, AnyOf and AllOf combine other selectors. Custom defers the answer to
 * a posted event.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.selector;

import com.fendevio.arcanumlib.modules.loot.lootInjector.LootInjectorOps;
import com.fendevio.arcanumlib.modules.loot.lootInjector.event.CustomFunctionSelectorEvent;
import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.Dynamic;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctions;

public interface FunctionSelector {
    /**
     * The "type" name is resolved in FUNCTION_SELECTORS and that type's codec reads the remaining
     * fields, so each record's getType has to return the type holding its own CODEC.
     */
    Codec<FunctionSelector> CODEC = LootInjectorOps.FUNCTION_SELECTORS.byNameCodec().dispatch("type", FunctionSelector::getType, FunctionSelectorType::codec);

    FunctionSelectorType getType();

    /**
     * index is the function's position as supplied by the caller; registries is needed by Match to
     * encode the function.
     */
    boolean test(int index, LootItemFunction function, HolderLookup.Provider registries);


    record Any() implements FunctionSelector{

        @Override
        public FunctionSelectorType getType() {
            return LootInjectorOps.FUNCTION_ANY.get();
        }

        /**
         * Serialized with no fields beyond type; matches every function.
         */
        public static final MapCodec<Any> CODEC = MapCodec.unit(Any::new);

        @Override
        public boolean test(int index, LootItemFunction function, HolderLookup.Provider registries) {
            return true;
        }
    }

    record ByIndex(int index) implements FunctionSelector{

        @Override
        public FunctionSelectorType getType() {
            return LootInjectorOps.FUNCTION_BY_INDEX.get();
        }

        public static final MapCodec<ByIndex> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(Codec.INT.fieldOf("index").forGetter(ByIndex::index)).apply(instance, ByIndex::new));

        @Override
        public boolean test(int index, LootItemFunction function, HolderLookup.Provider registries) {
            // Matches purely on position; an index outside the list never matches.
            return this.index == index;
        }
    }

    record ByType(ResourceLocation functionType) implements FunctionSelector{

        @Override
        public FunctionSelectorType getType() {
            return LootInjectorOps.FUNCTION_BY_TYPE.get();
        }

        public static final MapCodec<ByType> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(ResourceLocation.CODEC.fieldOf("functionType").forGetter(ByType::functionType)).apply(instance, ByType::new));
        @Override
        public boolean test(int index, LootItemFunction function, HolderLookup.Provider registries) {
            // An unregistered function type has a null key, so it never matches.
            return functionType.equals(BuiltInRegistries.LOOT_FUNCTION_TYPE.getKey(function.getType()));
        }
    }

    record HasCondition(ResourceLocation conditionType) implements FunctionSelector{

        @Override
        public FunctionSelectorType getType() {
            return LootInjectorOps.FUNCTION_HAS_CONDITION.get();
        }

        public static final MapCodec<HasCondition> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(ResourceLocation.CODEC.fieldOf("conditionType").forGetter(HasCondition::conditionType)).apply(instance, HasCondition::new));

        @Override
        public boolean test(int index, LootItemFunction function, HolderLookup.Provider registries) {
            // Only conditional functions carry predicates; any other function, or one with an
            // empty predicate list, gives false.
            return function instanceof LootItemConditionalFunction conditional && conditional.predicates.stream()
                    .anyMatch(condition -> conditionType.equals(BuiltInRegistries.LOOT_CONDITION_TYPE.getKey(condition.getType())));
        }
    }

    record Not(FunctionSelector child) implements FunctionSelector{

        @Override
        public FunctionSelectorType getType() {
            return LootInjectorOps.FUNCTION_NOT.get();
        }

        /**
         * Nested selectors here use the keys "selector" and "selectors", not the "condition" and
         * "conditions" keys of EntrySelector.
         */
        public static final MapCodec<Not> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                FunctionSelector.CODEC.fieldOf("selector").forGetter(Not::child)
        ).apply(instance, Not::new));

        @Override
        public boolean test(int index, LootItemFunction function, HolderLookup.Provider registries) {
            return !child.test(index,function,registries);
        }
    }

    record AnyOf(List<FunctionSelector> children) implements FunctionSelector{

        @Override
        public FunctionSelectorType getType() {
            return LootInjectorOps.FUNCTION_ANY_OF.get();
        }

        public static final MapCodec<AnyOf> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                FunctionSelector.CODEC.listOf().fieldOf("selectors").forGetter(AnyOf::children)
        ).apply(instance, AnyOf::new));

        @Override
        public boolean test(int index, LootItemFunction function, HolderLookup.Provider registries) {
            // Stops at the first match; an empty list matches nothing.
            return children.stream().anyMatch(child -> child.test(index,function,registries));
        }
    }

    record AllOf(List<FunctionSelector> children) implements FunctionSelector{

        @Override
        public FunctionSelectorType getType() {
            return LootInjectorOps.FUNCTION_ALL_OF.get();
        }

        public static final MapCodec<AllOf> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                FunctionSelector.CODEC.listOf().fieldOf("selectors").forGetter(AllOf::children)
        ).apply(instance, AllOf::new));

        @Override
        public boolean test(int index, LootItemFunction function, HolderLookup.Provider registries) {
            // Stops at the first failure; an empty list matches everything.
            return children.stream().allMatch(child -> child.test(index,function,registries));
        }
    }

    record Match(Dynamic<?> function, boolean strict) implements FunctionSelector{

        @Override
        public FunctionSelectorType getType() {
            return LootInjectorOps.FUNCTION_MATCH.get();
        }

        /**
         * PASSTHROUGH keeps the "function" value in whatever format it was decoded from, and
         * strict defaults to false.
         */
        public static final MapCodec<Match> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.PASSTHROUGH.fieldOf("function").forGetter(Match::function),
                Codec.BOOL.optionalFieldOf("strict", false).forGetter(Match::strict)
        ).apply(instance, Match::new));

        @Override
        public boolean test(int index, LootItemFunction function, HolderLookup.Provider registries) {
            // Only a value decoded from JSON that is an object naming a "function" can match; the
            // same selector decoded from NBT or any other format, or lacking that key, always
            // fails.
            if (this.function.getValue() instanceof JsonElement expected && expected.isJsonObject() && expected.getAsJsonObject().has("function")) {
                // Encode the actual function to JSON; strict needs equal JSON, otherwise the expected JSON only has to be contained in it
                JsonElement actual = LootItemFunctions.ROOT_CODEC.encodeStart(RegistryOps.create(JsonOps.INSTANCE, registries), function).getOrThrow();
                // getOrThrow above lets an encoding failure propagate out of test. In strict mode
                // any extra field that the encoder writes for the real function breaks equality.
                return strict ? actual.equals(expected) : JsonSubset.matches(expected, actual);
            }
            return false;
        }
    }

    record Custom(String id, Optional<CompoundTag> data) implements FunctionSelector{
        /**
         * Builds a selector with no attached data; test substitutes an empty tag.
         */
        public Custom(String id){
            this(id, Optional.empty());
        }

        @Override
        public FunctionSelectorType getType() {
            return LootInjectorOps.FUNCTION_CUSTOM.get();
        }

        public static final MapCodec<Custom> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.STRING.fieldOf("custom_id").forGetter(Custom::id),
                LootInjectorOps.CUSTOM_DATA.forGetter(Custom::data)
        ).apply(instance, Custom::new));

        @Override
        public boolean test(int index, LootItemFunction function, HolderLookup.Provider registries) {
            // The event's return value is the match result; with no data each call gets a fresh
            // empty tag.
            return CustomFunctionSelectorEvent.post(id, data.orElseGet(CompoundTag::new), index, function, registries);
        }
    }
}
