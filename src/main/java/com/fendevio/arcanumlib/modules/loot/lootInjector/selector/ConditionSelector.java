/*
 * Decides whether a loot condition is selected by testing it together with the position the caller
 * reports for it. CODEC dispatches on a "type" name to the ConditionSelectorType registered under
 * it, so each record's getType must return the entry that holds its own codec. The leaf selectors
 * match by index, by registered condition type, by a JSON pattern or through an event. Not, AnyOf
 * and AllOf combine other selectors, which they decode recursively through the same CODEC.
 */
package com.fendevio.arcanumlib.modules.loot.lootInjector.selector;

import com.fendevio.arcanumlib.modules.loot.lootInjector.LootInjectorOps;
import com.fendevio.arcanumlib.modules.loot.lootInjector.event.CustomConditionSelectorEvent;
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
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public interface ConditionSelector {
    Codec<ConditionSelector> CODEC = LootInjectorOps.CONDITION_SELECTORS.byNameCodec().dispatch("type",ConditionSelector::getType,ConditionSelectorType::codec);

    ConditionSelectorType getType();
    /**
     * ByIndex compares index, Custom forwards it to its event, and the combinators pass it to
     * their children unchanged.
     */
    boolean test(int index, LootItemCondition condition, HolderLookup.Provider registries);

    record Any() implements ConditionSelector{
        @Override
        public ConditionSelectorType getType() {
            return LootInjectorOps.CONDITION_ANY.get();
        }

        /**
         * Has no fields, so it decodes from an object that holds only the type.
         */
        public static final MapCodec<Any> CODEC = MapCodec.unit(Any::new);

        @Override
        public boolean test(int index, LootItemCondition condition, HolderLookup.Provider registries) {
            return true;
        }
    }
    record ByIndex(int index) implements ConditionSelector{

        @Override
        public ConditionSelectorType getType() {
            return LootInjectorOps.CONDITION_BY_INDEX.get();
        }

        public static final MapCodec<ByIndex> CODEC = RecordCodecBuilder.mapCodec(instance->instance.group(
                Codec.INT.fieldOf("index").forGetter(ByIndex::index)
        ).apply(instance,ByIndex::new));

        @Override
        public boolean test(int index, LootItemCondition condition, HolderLookup.Provider registries) {
            // Exact match on the index the caller reports. Example: ByIndex(0) passes only the
            // condition reported at index 0.
            return this.index == index;
        }
    }
    record ByType(ResourceLocation conditionType) implements ConditionSelector{

        @Override
        public ConditionSelectorType getType() {
            return LootInjectorOps.CONDITION_BY_TYPE.get();
        }

        public static final MapCodec<ByType> CODEC = RecordCodecBuilder.mapCodec(instance->instance.group(
                ResourceLocation.CODEC.fieldOf("conditionType").forGetter(ByType::conditionType)
        ).apply(instance,ByType::new));

        @Override
        public boolean test(int index, LootItemCondition condition, HolderLookup.Provider registries) {
            // Compares against the key that the condition's type has in the built-in loot
            // condition type registry, such as minecraft:random_chance.
            return conditionType.equals(BuiltInRegistries.LOOT_CONDITION_TYPE.getKey(condition.getType()));
        }
    }
    record Not(ConditionSelector child) implements ConditionSelector{

        @Override
        public ConditionSelectorType getType() {
            return LootInjectorOps.CONDITION_NOT.get();
        }

        /**
         * The child is read from the "selector" key, not "child".
         */
        public static final MapCodec<Not> CODEC = RecordCodecBuilder.mapCodec(instance->instance.group(
                ConditionSelector.CODEC.fieldOf("selector").forGetter(Not::child)
        ).apply(instance,Not::new));

        @Override
        public boolean test(int index, LootItemCondition condition, HolderLookup.Provider registries) {
            return !child.test(index, condition, registries);
        }
    }
    record AnyOf(List<ConditionSelector> children) implements ConditionSelector{

        @Override
        public ConditionSelectorType getType() {
            return LootInjectorOps.CONDITION_ANY_OF.get();
        }

        /**
         * The children are read from the "selectors" key.
         */
        public static final MapCodec<AnyOf> CODEC = RecordCodecBuilder.mapCodec(instance->instance.group(
                ConditionSelector.CODEC.listOf().fieldOf("selectors").forGetter(AnyOf::children)
        ).apply(instance,AnyOf::new));

        @Override
        public boolean test(int index, LootItemCondition condition, HolderLookup.Provider registries) {
            // anyMatch stops at the first child that passes; an empty list matches nothing.
            return children.stream().anyMatch(child->child.test(index, condition, registries));
        }
    }
    record AllOf(List<ConditionSelector> children) implements ConditionSelector{

        @Override
        public ConditionSelectorType getType() {
            return LootInjectorOps.CONDITION_ALL_OF.get();
        }

        public static final MapCodec<AllOf> CODEC = RecordCodecBuilder.mapCodec(instance->instance.group(
                ConditionSelector.CODEC.listOf().fieldOf("selectors").forGetter(AllOf::children)
        ).apply(instance,AllOf::new));

        @Override
        public boolean test(int index, LootItemCondition condition, HolderLookup.Provider registries) {
            // allMatch stops at the first child that fails; an empty list matches every condition.
            return children.stream().allMatch(child->child.test(index, condition, registries));
        }
    }
    record Match(Dynamic<?> condition,boolean strict) implements ConditionSelector{

        @Override
        public ConditionSelectorType getType() {
            return LootInjectorOps.CONDITION_MATCH.get();
        }

        /**
         * condition is kept undecoded as a Dynamic so that it can serve as a partial pattern.
         * strict defaults to false.
         */
        public static final MapCodec<Match> CODEC = RecordCodecBuilder.mapCodec(instance->instance.group(
                Codec.PASSTHROUGH.fieldOf("condition").forGetter(Match::condition),
                Codec.BOOL.optionalFieldOf("strict",false).forGetter(Match::strict)
        ).apply(instance,Match::new));

        @Override
        public boolean test(int index, LootItemCondition condition, HolderLookup.Provider registries) {
            // only JSON objects carrying a "condition" type key are compared
            if (this.condition.getValue() instanceof JsonElement json&&(json.isJsonObject()&&json.getAsJsonObject().has("condition"))){

                // The live condition is encoded to JSON with registry-aware ops so that both sides
                // use the same form. getOrThrow throws if the condition cannot be encoded.
                JsonElement target = LootItemCondition.DIRECT_CODEC.encodeStart(RegistryOps.create(JsonOps.INSTANCE,registries),condition).getOrThrow();
                if (strict){
                    // Strict mode requires the whole encoded condition to equal the pattern.
                    return target.equals(json);
                }else {
                    // Otherwise the decision goes to JsonSubset.matches, with the pattern passed
                    // first and the encoded condition second.
                    return JsonSubset.matches(json,target);
                }

            }
            // Example: a pattern read through NbtOps holds a Tag rather than a JsonElement, so it
            // reaches this line and never matches.
            return false;
        }
    }

    record Custom(String id, Optional<CompoundTag> data) implements ConditionSelector{
        /**
         * When data is absent, the event receives an empty CompoundTag.
         */
        public Custom(String id) {
            this(id,Optional.empty());
        }

        @Override
        public ConditionSelectorType getType() {
            return LootInjectorOps.CONDITION_CUSTOM.get();
        }

        public static final MapCodec<Custom> CODEC = RecordCodecBuilder.mapCodec(instance->instance.group(
                Codec.STRING.fieldOf("custom_id").forGetter(Custom::id),
                LootInjectorOps.CUSTOM_DATA.forGetter(Custom::data)
        ).apply(instance, Custom::new));

        @Override
        public boolean test(int index, LootItemCondition condition, HolderLookup.Provider registries) {
            // The event's return value is the match result, so listeners decide it from the id,
            // the data, the index and the condition.
            return CustomConditionSelectorEvent.post(id,data.orElseGet(CompoundTag::new),index,condition,registries);
        }
    }
}
