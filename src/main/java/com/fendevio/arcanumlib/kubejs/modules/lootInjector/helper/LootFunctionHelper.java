/*
 * Turns script arguments into vanilla loot item function builders, mostly by forwarding them
 * unchanged to the matching vanilla static factory. Two entry points skip the typed factories: of
 * parses raw JSON through the root loot function codec with registry-aware ops, and ofType adds a
 * type id to a copy of a field object before handing it to of. Each list-taking method creates one
 * vanilla builder and passes it the list elements in list order, so list order is the order the
 * builder receives them. The class holds no fields, so no call depends on an earlier one; ids
 * reads the loot function type registry so scripts can discover valid type ids.
 */
package com.fendevio.arcanumlib.kubejs.modules.lootInjector.helper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import dev.latvian.mods.kubejs.typings.Info;
import dev.latvian.mods.kubejs.typings.Param;

import java.util.List;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Instrument;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.saveddata.maps.MapDecorationType;
import net.minecraft.world.level.storage.loot.ContainerComponentManipulator;
import net.minecraft.world.level.storage.loot.IntRange;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.functions.ApplyBonusCount;
import net.minecraft.world.level.storage.loot.functions.ApplyExplosionDecay;
import net.minecraft.world.level.storage.loot.functions.CopyBlockState;
import net.minecraft.world.level.storage.loot.functions.CopyComponentsFunction;
import net.minecraft.world.level.storage.loot.functions.CopyCustomDataFunction;
import net.minecraft.world.level.storage.loot.functions.CopyNameFunction;
import net.minecraft.world.level.storage.loot.functions.EnchantRandomlyFunction;
import net.minecraft.world.level.storage.loot.functions.EnchantWithLevelsFunction;
import net.minecraft.world.level.storage.loot.functions.EnchantedCountIncreaseFunction;
import net.minecraft.world.level.storage.loot.functions.ExplorationMapFunction;
import net.minecraft.world.level.storage.loot.functions.FillPlayerHead;
import net.minecraft.world.level.storage.loot.functions.FunctionReference;
import net.minecraft.world.level.storage.loot.functions.LimitCount;
import net.minecraft.world.level.storage.loot.functions.ListOperation;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctions;
import net.minecraft.world.level.storage.loot.functions.SetAttributesFunction;
import net.minecraft.world.level.storage.loot.functions.SetBannerPatternFunction;
import net.minecraft.world.level.storage.loot.functions.SetComponentsFunction;
import net.minecraft.world.level.storage.loot.functions.SetContainerContents;
import net.minecraft.world.level.storage.loot.functions.SetContainerLootTable;
import net.minecraft.world.level.storage.loot.functions.SetCustomDataFunction;
import net.minecraft.world.level.storage.loot.functions.SetInstrumentFunction;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.functions.SetItemDamageFunction;
import net.minecraft.world.level.storage.loot.functions.SetLoreFunction;
import net.minecraft.world.level.storage.loot.functions.SetNameFunction;
import net.minecraft.world.level.storage.loot.functions.SetOminousBottleAmplifierFunction;
import net.minecraft.world.level.storage.loot.functions.SetPotionFunction;
import net.minecraft.world.level.storage.loot.functions.SetStewEffectFunction;
import net.minecraft.world.level.storage.loot.functions.SmeltItemFunction;
import net.minecraft.world.level.storage.loot.providers.nbt.NbtProvider;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

/**
 * Lombok generates a private no-argument constructor, so the class cannot be instantiated from
 * outside and is used only through its static methods.
 */
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public final class LootFunctionHelper {

    /**
     * The returned lambda works as a builder because its body supplies the single build step; it
     * captures both the ops and the JSON element itself, so changing that JSON object after this
     * call changes what later builds parse. A malformed function is not reported here: getOrThrow
     * throws only when build runs, and it throws again on every build.
     */
    @Info(value = "Parses any loot function from raw json through the vanilla codec.", params = {
            @Param(name = "json", value = "the function json"),
            @Param(name = "registries", value = "registry access, pass event.registries from a script")
    })
    public static LootItemFunction.Builder of(JsonElement json, HolderLookup.Provider registries) {
        // RegistryOps wraps JsonOps so registry-backed references in the JSON, such as enchantment
        // or item ids, resolve against the given provider; it is created once per call and reused
        // by every build of the returned builder.
        var ops = RegistryOps.create(JsonOps.INSTANCE, registries);
        // parsing happens each time the builder is built, so errors surface at build time
        return () -> LootItemFunctions.ROOT_CODEC.parse(ops, json).getOrThrow();
    }

    /**
     * Example: typeId "minecraft:set_count" with fields {count: 3} yields the JSON {"count": 3,
     * "function": "minecraft:set_count"}, which is then parsed lazily by of.
     */
    @Info(value = "Builds a loot function from a type id plus its fields, " +
            "e.g. ofType(`minecraft:set_count`, {count: 3}, registries).", params = {
            @Param(name = "typeId", value = "the function id"),
            @Param(name = "fields", value = "the rest of the json"),
            @Param(name = "registries", value = "registry access")
    })
    public static LootItemFunction.Builder ofType(String typeId, JsonObject fields, HolderLookup.Provider registries) {
        // Copying first leaves the caller's object unchanged, so one fields object can be reused
        // for several calls; it also shields the lazily parsed builder from later edits to fields.
        JsonObject json = fields.deepCopy();
        // addProperty replaces any "function" member already present in fields, so typeId always
        // decides the function type.
        json.addProperty("function", typeId);
        return of(json, registries);
    }

    /**
     * Each registry key is a ResourceLocation rendered as "namespace:path" and sorted as a plain
     * string, e.g. "minecraft:apply_bonus" sorts before "minecraft:set_count". Stream.toList
     * returns an unmodifiable list, and the result reflects the registry at the moment of the
     * call.
     */
    @Info("Every registered loot function id, sorted.")
    public static List<String> ids() {
        return BuiltInRegistries.LOOT_FUNCTION_TYPE.keySet().stream()
                .map(ResourceLocation::toString).sorted().toList();
    }

    @Info(value = "Sets the stack size to the value of the number provider.", params = @Param(name = "countValue", value = "the new size"))
    public static LootItemFunction.Builder setCount(NumberProvider countValue) {
        return SetItemCountFunction.setCount(countValue);
    }

    /**
     * Example per the parameter note: with a provider that yields 2 and a stack of 5, add true
     * gives 7 while add false gives 2. The flag is passed through unchanged; the one-argument
     * overload leaves that choice to vanilla's own single-argument factory.
     */
    @Info(value = "Sets the stack size from the number provider.", params = {
            @Param(name = "countValue", value = "the amount to use"),
            @Param(name = "add", value = "when true it is added to the current count instead of replacing it")
    })
    public static LootItemFunction.Builder setCount(NumberProvider countValue, boolean add) {
        return SetItemCountFunction.setCount(countValue, add);
    }

    /**
     * The registry lookup is handed straight to the vanilla factory at construction time, so the
     * caller must already hold registry access, as from event.registries in a script.
     */
    @Info(value = "Enchants the item as if it had been enchanted with the given number of levels.", params = {
            @Param(name = "registries", value = "registry access for the enchantment pool"),
            @Param(name = "levels", value = "how many levels to enchant as")
    })
    public static LootItemFunction.Builder enchantWithLevels(HolderLookup.Provider registries, NumberProvider levels) {
        return EnchantWithLevelsFunction.enchantWithLevels(registries, levels);
    }

    @Info("Enchants the item with one random enchantment.")
    public static LootItemFunction.Builder randomEnchantment() {
        return EnchantRandomlyFunction.randomEnchantment();
    }

    /**
     * Unlike randomEnchantment, this form passes the registry lookup to the vanilla factory; both
     * return whatever their vanilla counterpart builds without further changes.
     */
    @Info("Enchants the item with one random enchantment.")
    public static LootItemFunction.Builder randomApplicableEnchantment(HolderLookup.Provider registries) {
        return EnchantRandomlyFunction.randomApplicableEnchantment(registries);
    }

    /**
     * The tag is handed to vanilla as is; this method performs no merging itself.
     */
    @Info("Merges NBT into the item's custom data component.")
    public static LootItemFunction.Builder setCustomData(CompoundTag tag) {
        return SetCustomDataFunction.setCustomData(tag);
    }

    /**
     * The shared type parameter ties the value to the component, e.g. a DataComponentType<Integer>
     * only accepts an Integer value at compile time.
     */
    @Info(value = "Adds or replaces a data component on the item.", params = {
            @Param(name = "component", value = "which component to set"),
            @Param(name = "value", value = "its new value")
    })
    public static <T> LootItemFunction.Builder setComponent(DataComponentType<T> component, T value) {
        return SetComponentsFunction.setComponent(component, value);
    }

    @Info("Smelts the dropped item as a furnace would.")
    public static LootItemFunction.Builder smelted() {
        return SmeltItemFunction.smelted();
    }

    @Info(value = "Increases the count based on the level of a given enchantment.", params = {
            @Param(name = "registries", value = "registry access"),
            @Param(name = "count", value = "how much is added per level of that enchantment")
    })
    public static LootItemFunction.Builder lootingMultiplier(HolderLookup.Provider registries, NumberProvider count) {
        return EnchantedCountIncreaseFunction.lootingMultiplier(registries, count);
    }

    /**
     * The fraction is passed through unchanged, so no range check happens here; a provider that
     * yields values outside 0.0 to 1.0 reaches vanilla as is.
     */
    @Info(value = "Sets the item's damage (durability).", params = @Param(name = "damageValue",
            value = "how much durability is left, as a fraction: 1.0 is undamaged, 0.0 is fully damaged"))
    public static LootItemFunction.Builder setDamage(NumberProvider damageValue) {
        return SetItemDamageFunction.setDamage(damageValue);
    }

    /**
     * Example per the parameter note: with add true, a stack at 0.5 remaining plus a provider
     * yielding 0.25 ends at 0.75, while add false sets 0.25 directly.
     */
    @Info(value = "Sets the item's damage (durability).", params = {
            @Param(name = "damageValue", value = "how much durability is left, as a fraction: 1.0 is undamaged, 0.0 is fully damaged"),
            @Param(name = "add", value = "when true it is added to the current remaining durability instead of replacing it")
    })
    public static LootItemFunction.Builder setDamage(NumberProvider damageValue, boolean add) {
        return SetItemDamageFunction.setDamage(damageValue, add);
    }

    /**
     * The replace flag is fixed when the builder is created, before any modifier is added;
     * modifiers are then attached in list order, and an empty list produces a builder with no
     * modifiers at all.
     */
    @Info(value = "Adds or replaces attribute modifiers on the item.", params = {
            @Param(name = "modifiers", value = "the modifiers to apply, built with attributeModifier(...)"),
            @Param(name = "replace", value = "when true the modifiers already on the item are replaced, when false they are extended")
    })
    public static LootItemFunction.Builder setAttributes(List<SetAttributesFunction.ModifierBuilder> modifiers, boolean replace) {
        SetAttributesFunction.Builder builder = new SetAttributesFunction.Builder(replace);
        for (var modifier : modifiers) {
            builder.withModifier(modifier);
        }
        return builder;
    }

    /**
     * The result is a modifier builder rather than a loot function, so on its own it does nothing;
     * it only takes effect as an element of the list given to setAttributes.
     */
    @Info(value = "Builds one attribute modifier for setAttributes(...). " +
            "Chain forSlot(...) on the result to limit it to equipment slots.", params = {
            @Param(name = "id", value = "the modifier id, used to tell modifiers apart"),
            @Param(name = "attribute", value = "which attribute to modify"),
            @Param(name = "operation", value = "how the amount is applied, such as add_value or multiply_total"),
            @Param(name = "amount", value = "the amount, as a number provider")
    })
    public static SetAttributesFunction.ModifierBuilder attributeModifier(ResourceLocation id,
                                                                  Holder<Attribute> attribute,
                                                                  AttributeModifier.Operation operation,
                                                                  NumberProvider amount) {
        return SetAttributesFunction.modifier(id, attribute, operation, amount);
    }

    /**
     * Target picks which name component is written; this overload sets no resolution context, so
     * no part of the name is resolved against a loot context target here.
     */
    @Info(value = "Sets the name on the item stack. Depending on the target this writes " +
            "the custom name or the item's base name.", params = {
            @Param(name = "name", value = "the new name component"),
            @Param(name = "target", value = "which name to write: CUSTOM_NAME for the custom (anvil) name, ITEM_NAME for the item's base name")
    })
    public static LootItemFunction.Builder setName(Component name, SetNameFunction.Target target) {
        return SetNameFunction.setName(name, target);
    }

    /**
     * The resolution context names which loot context target is used when the name is resolved,
     * for example the entity whose scoreboard score appears in the name.
     */
    @Info(value = "Sets the name on the item stack, optionally resolving target-sensitive " +
            "parts of the name against the loot context.", params = {
            @Param(name = "name", value = "the new name component"),
            @Param(name = "target", value = "which name to write: CUSTOM_NAME for the custom (anvil) name, ITEM_NAME for the item's base name"),
            @Param(name = "resolutionContext", value = "the target of the loot context used to resolve target-sensitive parts of the name, such as scoreboard scores")
    })
    public static LootItemFunction.Builder setName(Component name, SetNameFunction.Target target,
                                           LootContext.EntityTarget resolutionContext) {
        return SetNameFunction.setName(name, target, resolutionContext);
    }

    /**
     * The source argument is passed unchanged to vanilla, which reads the name from it when the
     * function runs.
     */
    @Info("Copies the name from a block target or an target in the loot context.")
    public static LootItemFunction.Builder copyName(CopyNameFunction.NameSource source) {
        return CopyNameFunction.copyName(source);
    }

    /**
     * The container component is bound when the vanilla builder is created, then each entry is
     * added in list order; an empty list leaves the container with no entries.
     */
    @Info(value = "Fills a container item with the given entries.", params = {
            @Param(name = "component", value = "which container component to fill, such as CONTAINER"),
            @Param(name = "entries", value = "the entry builders describing what goes inside, such as EntryHelper.item(...)")
    })
    public static LootItemFunction.Builder setContents(ContainerComponentManipulator<?> component,
                                               List<LootPoolEntryContainer.Builder<?>> entries) {
        SetContainerContents.Builder builder = SetContainerContents.setContents(component);
        for (var entry : entries) {
            builder.withEntry(entry);
        }
        return builder;
    }

    /**
     * IntRange may bound only one side, so a range with just a maximum caps the stack without
     * raising small stacks.
     */
    @Info("Limits the stack size to a minimum and/or a maximum.")
    public static LootItemFunction.Builder limitCount(IntRange countLimit) {
        return LimitCount.limitCount(countLimit);
    }

    /**
     * Probability is a plain float passed through unchanged, so nothing here checks that it lies
     * between 0 and 1.
     */
    @Info(value = "Adds extra rolls using a binomial distribution.", params = {
            @Param(name = "enchantment", value = "the enchantment whose level is read"),
            @Param(name = "probability", value = "the chance of each extra roll"),
            @Param(name = "extraRounds", value = "how many extra rolls are attempted per enchantment level")
    })
    public static LootItemFunction.Builder addBonusBinomialDistributionCount(Holder<Enchantment> enchantment,
                                                                     float probability,
                                                                     int extraRounds) {
        return ApplyBonusCount.addBonusBinomialDistributionCount(enchantment, probability, extraRounds);
    }

    /**
     * Only the enchantment is chosen here; the ore formula itself is vanilla's.
     */
    @Info("Applies a vanilla bonus formula based on an enchantment level.")
    public static LootItemFunction.Builder addOreBonusCount(Holder<Enchantment> enchantment) {
        return ApplyBonusCount.addOreBonusCount(enchantment);
    }

    /**
     * This overload passes no multiplier and relies on vanilla's own default for it, while the
     * two-argument overload below sets it explicitly.
     */
    @Info("Applies a vanilla bonus formula based on an enchantment level.")
    public static LootItemFunction.Builder addUniformBonusCount(Holder<Enchantment> enchantment) {
        return ApplyBonusCount.addUniformBonusCount(enchantment);
    }

    /**
     * The multiplier is forwarded unchanged as an int, so zero or negative values reach vanilla
     * without a check.
     */
    @Info(value = "Adds a uniformly random bonus count.", params = {
            @Param(name = "enchantment", value = "the enchantment whose level is read"),
            @Param(name = "bonusMultiplier", value = "how many extra rolls are attempted per enchantment level")
    })
    public static LootItemFunction.Builder addUniformBonusCount(Holder<Enchantment> enchantment, int bonusMultiplier) {
        return ApplyBonusCount.addUniformBonusCount(enchantment, bonusMultiplier);
    }

    /**
     * The block entity type ties the stored table to one kind of container; this overload passes
     * no seed, leaving vanilla's own default in place.
     */
    @Info(value = "Stores a loot table id on a container block target item.", params = {
            @Param(name = "type", value = "the block target type the table applies to"),
            @Param(name = "toolTable", value = "the loot table to store")
    })
    public static LootItemFunction.Builder withLootTable(BlockEntityType<?> type, ResourceKey<LootTable> toolTable) {
        return SetContainerLootTable.withLootTable(type, toolTable);
    }

    /**
     * The seed is stored with the table, so the same seed makes the container's later loot roll
     * repeat the same result.
     */
    @Info(value = "Stores a loot table id and seed on a container block target item.", params = {
            @Param(name = "type", value = "the block target type"),
            @Param(name = "lootTable", value = "the loot table to store"),
            @Param(name = "seed", value = "the loot table seed")
    })
    public static LootItemFunction.Builder withLootTable(BlockEntityType<?> type, ResourceKey<LootTable> lootTable, long seed) {
        return SetContainerLootTable.withLootTable(type, lootTable, seed);
    }

    /**
     * The function reads the explosion radius from the loot context when it runs, so it has no
     * settings of its own.
     */
    @Info("Reduces the count based on the explosion radius, as vanilla explosion decay does.")
    public static LootItemFunction.Builder explosionDecay() {
        return ApplyExplosionDecay.explosionDecay();
    }

    /**
     * The entity target chooses which entity in the loot context supplies the profile, such as the
     * killer or the entity that died.
     */
    @Info("Fills a player head with the profile of a player in the loot context.")
    public static LootItemFunction.Builder fillPlayerHead(LootContext.EntityTarget entityTarget) {
        return FillPlayerHead.fillPlayerHead(entityTarget);
    }

    /**
     * This method and copyDataFromEntity both call vanilla's overloaded copyData; their separate
     * names make the chosen source type explicit at the call site.
     */
    @Info(value = "Copies custom data onto the item from an NBT source, " +
            "such as a block target or command storage.", params = @Param(name = "source", value = "where the data is read from"))
    public static LootItemFunction.Builder copyDataFromNbt(NbtProvider source) {
        return CopyCustomDataFunction.copyData(source);
    }

    /**
     * The entity target is wrapped by vanilla as the data source, so the data is read from that
     * entity when the function runs.
     */
    @Info(value = "Copies custom data onto the item from an target in the loot context.",
            params = @Param(name = "target", value = "which target of the loot context the data is read from"))
    public static LootItemFunction.Builder copyDataFromEntity(LootContext.EntityTarget target) {
        return CopyCustomDataFunction.copyData(target);
    }

    /**
     * The block is fixed when the vanilla builder is created, then each property is registered in
     * list order; an empty list copies no properties.
     */
    @Info(value = "Copies the given block state properties of the broken block onto the item.", params = {
            @Param(name = "block", value = "the block whose state is read"),
            @Param(name = "properties", value = "which properties to copy, such as BlockStateProperties.FACING")
    })
    public static LootItemFunction.Builder copyState(Block block, List<Property<?>> properties) {
        CopyBlockState.Builder builder = CopyBlockState.copyState(block);
        for (Property<?> property : properties) {
            builder.copy(property);
        }
        return builder;
    }

    /**
     * Plain value pair read directly by setBannerPattern; each list element becomes one layer.
     */
    @Info("One banner pattern layer: a pattern plus the colour it is drawn in.")
    public record BannerLayer(
            @Info("the banner pattern to apply") Holder<BannerPattern> pattern,
            @Info("the colour of that layer") DyeColor color) {
    }

    /**
     * The append flag is fixed before any layer is added, and layers are added in list order,
     * which is the order they are stacked on the banner.
     */
    @Info(value = "Applies banner patterns to a banner item.", params = {
            @Param(name = "append", value = "when true the patterns are appended to the existing ones instead of replacing them"),
            @Param(name = "patterns", value = "the pattern layers to apply, in order")
    })
    public static LootItemFunction.Builder setBannerPattern(boolean append, List<BannerLayer> patterns) {
        SetBannerPatternFunction.Builder builder = SetBannerPatternFunction.setBannerPattern(append);
        for (BannerLayer layer : patterns) {
            builder.addPattern(layer.pattern, layer.color);
        }
        return builder;
    }

    /**
     * The holder is passed unchanged, so the potion must already be resolved to a registry holder
     * by the caller.
     */
    @Info("Sets the potion contents of the item.")
    public static LootItemFunction.Builder setPotion(Holder<Potion> potion) {
        return SetPotionFunction.setPotion(potion);
    }

    /**
     * Takes a tag rather than a single instrument, so the result is drawn from the instruments in
     * that tag.
     */
    @Info("Sets the goat horn instrument.")
    public static LootItemFunction.Builder setInstrumentOptions(TagKey<Instrument> instrumentOptions) {
        return SetInstrumentFunction.setInstrumentOptions(instrumentOptions);
    }

    /**
     * Only the key is stored; the referenced function is looked up by vanilla, not resolved here.
     */
    @Info("Delegates to another loot function by its id.")
    public static LootItemFunction.Builder functionReference(ResourceKey<LootItemFunction> key) {
        return FunctionReference.functionReference(key);
    }

    /**
     * Both lists are applied to one builder, include entries first and then exclude entries, each
     * in list order; empty lists add nothing.
     */
    @Info(value = "Copies data components from a block target or an target in the loot context " +
            "onto the item.", params = {
            @Param(name = "source", value = "where the components are copied from"),
            @Param(name = "include", value = "the component types to copy; leave empty and use exclude instead"),
            @Param(name = "exclude", value = "the component types to skip; leave empty and use include instead")
    })
    public static LootItemFunction.Builder copyComponents(CopyComponentsFunction.Source source,
                                                  List<DataComponentType<?>> include,
                                                  List<DataComponentType<?>> exclude) {
        CopyComponentsFunction.Builder builder = CopyComponentsFunction.copyComponents(source);
        for (var componentType : include) {
            builder.include(componentType);
        }
        for (var componentType : exclude) {
            builder.exclude(componentType);
        }
        return builder;
    }

    /**
     * The amplifier comes from a number provider, so it can vary between rolls.
     */
    @Info("Sets the amplifier of an ominous bottle.")
    public static LootItemFunction.Builder setAmplifier(NumberProvider amplifier) {
        return SetOminousBottleAmplifierFunction.setAmplifier(amplifier);
    }

    @Info("Turns the item into a treasure map pointing at the nearest matching structure, " +
            "using the vanilla defaults: destination on_treasure_maps, zoom 2, " +
            "search radius 50 and skipping already generated chunks.")
    public static LootItemFunction.Builder makeExplorationMap() {
        return ExplorationMapFunction.makeExplorationMap();
    }

    /**
     * Starts from the same default builder as the no-argument overload, then calls a setter for
     * each of the five parameters, so all five values come from the caller. Zoom is a byte, so
     * script numbers must fit in that range.
     */
    @Info(value = "Turns the item into an exploration map.", params = {
            @Param(name = "destination", value = "the structure tag the map points at, such as #minecraft:on_treasure_maps"),
            @Param(name = "mapDecoration", value = "the icon drawn on the map"),
            @Param(name = "zoom", value = "the map scale; a higher zoom shows a larger area"),
            @Param(name = "searchRadius", value = "how far, in chunks, the structure is searched for"),
            @Param(name = "skipKnownStructures", value = "when true, structures that already have a map are skipped")
    })
    public static LootItemFunction.Builder makeExplorationMap(TagKey<Structure> destination,
                                                      Holder<MapDecorationType> mapDecoration,
                                                      byte zoom,
                                                      int searchRadius,
                                                      boolean skipKnownStructures) {
        return ExplorationMapFunction.makeExplorationMap().setDestination(destination)
                .setMapDecoration(mapDecoration).setZoom(zoom).setSearchRadius(searchRadius)
                .setSkipKnownStructures(skipKnownStructures);
    }

    /**
     * Plain value pair read directly by stewEffect; each list element becomes one effect entry.
     */
    @Info("One suspicious stew effect: the effect plus how long it lasts.")
    public record StewEffect(
            @Info("the effect that is applied") Holder<MobEffect> effect,
            @Info("how long the effect lasts, as a number provider") NumberProvider duration) {
    }

    /**
     * Effects are added in list order; this method does not check the list, so an empty list
     * reaches vanilla unchanged and is rejected there, as the parameter note says.
     */
    @Info(value = "Gives a suspicious stew its effects.", params = @Param(name = "effects",
            value = "the effects to apply; vanilla rejects an empty list"))
    public static LootItemFunction.Builder stewEffect(List<StewEffect> effects) {
        SetStewEffectFunction.Builder builder = SetStewEffectFunction.stewEffect();
        for (StewEffect effect : effects) {
            builder.withEffect(effect.effect, effect.duration);
        }
        return builder;
    }

    /**
     * Mode and resolution context are set before any line is added, and lines are then appended in
     * list order, so the first element becomes the first lore line.
     */
    @Info(value = "Sets the item's lore lines.", params = {
            @Param(name = "lines", value = "the lore lines, in order"),
            @Param(name = "mode", value = "how the lines combine with the existing lore, such as ListOperation.REPLACE_ALL"),
            @Param(name = "resolutionContext", value = "the target of the loot context used to resolve target-sensitive parts of the lines, such as scoreboard scores")
    })
    public static LootItemFunction.Builder setLore(List<Component> lines, ListOperation mode,
                                            LootContext.EntityTarget resolutionContext) {
        SetLoreFunction.Builder builder = SetLoreFunction.setLore().setMode(mode).setResolutionContext(resolutionContext);
        for (Component line : lines) {
            builder.addLine(line);
        }
        return builder;
    }

}
