/*
 * Defines the rules that reshape a loot drop chance. Each ChanceModifier takes the current chance
 * and the LootContext and returns a new chance, and callers fold a list of them in order. CODEC
 * reads the "type" field, finds the matching ChanceModifierType in ChanceModifierTypes.REGISTRY,
 * and decodes the remaining fields with that type's MapCodec, so each record's getType must return
 * the type registered with its own CODEC. Operation supplies the add and multiply arithmetic that
 * most rules share. EntitySource maps serialized names to loot context entities, and Predicate
 * nests further modifier lists behind loot conditions.
 */
package com.fendevio.arcanumlib.modules.loot.lootCondition;

import com.fendevio.arcanumlib.events.EnchantedLootEvent;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public interface ChanceModifier {

    /**
     * Decoding reads type as a registry id, looks the ChanceModifierType up in
     * ChanceModifierTypes.REGISTRY and hands the rest of the object to its MapCodec. Encoding goes
     * the other way through getType. An id missing from the registry fails to decode.
     */
    Codec<ChanceModifier> CODEC = ChanceModifierTypes.REGISTRY.byNameCodec()
            .dispatch("type", ChanceModifier::getType, ChanceModifierType::codec);

    /**
     * Must return the holder whose codec is this record's own CODEC. Otherwise encoding writes
     * fields that the named type cannot read back.
     */
    ChanceModifierType getType();

    /**
     * Takes the chance produced by the previous rule and returns the next one. Results are not
     * bounded here, so values below 0 or above 1 pass through unless a Clamp follows.
     */
    double apply(double chance, LootContext context);

    /**
     * Fixed operand rule: with multiply(0.5) a chance of 0.4 becomes 0.2, and with add(0.1) it
     * becomes 0.5. It uses Operation.apply, so the value is a direct factor, not the relative 1 +
     * value that applyScaled uses.
     */
    record Apply(Operation operation, double value) implements ChanceModifier {
        public static Apply add(double value) {
            return new Apply(Operation.ADD, value);
        }

        public static Apply multiply(double value) {
            return new Apply(Operation.MULTIPLY, value);
        }

        /**
         * Both operation and value are required, unlike the defaulted fields of the scaling rules
         * below.
         */
        public static final MapCodec<Apply> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Operation.CODEC.fieldOf("operation").forGetter(Apply::operation),
                Codec.DOUBLE.fieldOf("value").forGetter(Apply::value)
        ).apply(instance, Apply::new));

        @Override
        public ChanceModifierType getType() {
            return ChanceModifierTypes.APPLY.get();
        }

        @Override
        public double apply(double chance, LootContext context) {
            return this.operation.apply(chance, this.value);
        }
    }

    record SetChance(double value) implements ChanceModifier {
        public static SetChance of(double value) {
            return new SetChance(value);
        }

        public static final MapCodec<SetChance> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.DOUBLE.fieldOf("value").forGetter(SetChance::value)
        ).apply(instance, SetChance::new));

        @Override
        public ChanceModifierType getType() {
            return ChanceModifierTypes.SET_CHANCE.get();
        }

        @Override
        public double apply(double chance, LootContext context) {
            // Ignores the incoming chance, so the rules before it in the same list have no effect
            // on the result; only later rules see this value.
            return this.value;
        }
    }

    record Clamp(double min, double max) implements ChanceModifier {
        public static Clamp of(double min, double max) {
            return new Clamp(min, max);
        }

        /**
         * The fields default to 0 and 1, so a clamp with no fields bounds the chance to the
         * probability range: 1.3 becomes 1.0 and -0.2 becomes 0.0.
         */
        public static final MapCodec<Clamp> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.DOUBLE.optionalFieldOf("min", 0.0D).forGetter(Clamp::min),
                Codec.DOUBLE.optionalFieldOf("max", 1.0D).forGetter(Clamp::max)
        ).apply(instance, Clamp::new));

        @Override
        public ChanceModifierType getType() {
            return ChanceModifierTypes.CLAMP.get();
        }

        @Override
        public double apply(double chance, LootContext context) {
            return Math.min(this.max, Math.max(this.min, chance));
        }
    }

    record Invert() implements ChanceModifier {
        public static Invert of() {
            return new Invert();
        }

        /**
         * Has no fields, so MapCodec.unit decodes any object that carries only the type key into a
         * fresh Invert.
         */
        public static final MapCodec<Invert> CODEC = MapCodec.unit(Invert::new);

        @Override
        public ChanceModifierType getType() {
            return ChanceModifierTypes.INVERT.get();
        }

        @Override
        public double apply(double chance, LootContext context) {
            // 0.25 becomes 0.75, and an input above 1, such as 1.2, yields -0.2.
            return 1.0D - chance;
        }
    }

    /**
     * Applies a per-difficulty delta (or factor), resolved against the level's current difficulty.
     * An unspecified difficulty contributes the operation's neutral element.
     */
    record DifficultyFactor(Operation operation, Optional<Double> peaceful, Optional<Double> easy,
                            Optional<Double> normal, Optional<Double> hard) implements ChanceModifier {
        /**
         * Every difficulty key is optional, and an absent key decodes to Optional.empty rather
         * than to a number.
         */
        public static final MapCodec<DifficultyFactor> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Operation.CODEC.fieldOf("operation").forGetter(DifficultyFactor::operation),
                Codec.DOUBLE.optionalFieldOf("peaceful").forGetter(DifficultyFactor::peaceful),
                Codec.DOUBLE.optionalFieldOf("easy").forGetter(DifficultyFactor::easy),
                Codec.DOUBLE.optionalFieldOf("normal").forGetter(DifficultyFactor::normal),
                Codec.DOUBLE.optionalFieldOf("hard").forGetter(DifficultyFactor::hard)
        ).apply(instance, DifficultyFactor::new));

        public static DifficultyFactor multiply(double peaceful, double easy, double normal, double hard) {
            return of(Operation.MULTIPLY, peaceful, easy, normal, hard);
        }

        public static DifficultyFactor add(double peaceful, double easy, double normal, double hard) {
            return of(Operation.ADD, peaceful, easy, normal, hard);
        }

        /**
         * The multiply and add helpers fill all four difficulties, so rules built in code never
         * fall back to the neutral value.
         */
        private static DifficultyFactor of(Operation operation, double peaceful, double easy, double normal, double hard) {
            return new DifficultyFactor(operation, Optional.of(peaceful), Optional.of(easy),
                    Optional.of(normal), Optional.of(hard));
        }

        @Override
        public ChanceModifierType getType() {
            return ChanceModifierTypes.DIFFICULTY_FACTOR.get();
        }

        @Override
        public double apply(double chance, LootContext context) {
            // Example: multiply with hard 2 turns 0.3 into 0.6 on hard. On easy with no easy value
            // the factor is 1, so 0.3 stays. This uses Operation.apply, so the value is a raw
            // factor, not 1 + value.
            double factor = this.valueFor(context.getLevel().getDifficulty()).orElse(this.operation.neutral());
            return this.operation.apply(chance, factor);
        }

        private Optional<Double> valueFor(Difficulty difficulty) {
            // The switch covers all four Difficulty constants, so every world difficulty maps to
            // one of the fields.
            return switch (difficulty) {
                case PEACEFUL -> this.peaceful;
                case EASY -> this.easy;
                case NORMAL -> this.normal;
                case HARD -> this.hard;
            };
        }
    }

    /**
     * Scales the chance by the level of the named enchantment on the loot context's tool, {@code perLevel} per
     * level. With no tool or no level the chance is left unchanged.
     */
    record ToolEnchantmentLevel(ResourceKey<Enchantment> enchantment, Operation operation,
                                double perLevel) implements ChanceModifier {
        public static ToolEnchantmentLevel of(ResourceKey<Enchantment> enchantment, Operation operation, double perLevel) {
            return new ToolEnchantmentLevel(enchantment, operation, perLevel);
        }

        /**
         * per_level defaults to 0.05 when omitted. The enchantment is stored as a registry key and
         * is only resolved when a roll runs.
         */
        public static final MapCodec<ToolEnchantmentLevel> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                ResourceKey.codec(Registries.ENCHANTMENT).fieldOf("enchantment").forGetter(ToolEnchantmentLevel::enchantment),
                Operation.CODEC.fieldOf("operation").forGetter(ToolEnchantmentLevel::operation),
                Codec.DOUBLE.optionalFieldOf("per_level", 0.05D).forGetter(ToolEnchantmentLevel::perLevel)
        ).apply(instance, ToolEnchantmentLevel::new));

        @Override
        public ChanceModifierType getType() {
            return ChanceModifierTypes.TOOL_ENCHANTMENT_LEVEL.get();
        }

        @Override
        public double apply(double chance, LootContext context) {
            int level = this.levelOf(context);
            // A level of 0 or less leaves the chance unchanged. This happens with no tool, without
            // the enchantment, or when a listener returns 0.
            if (level <= 0) {
                return chance;
            }
            // Example: level 3 with per_level 0.05 gives 0.15, so add turns 0.1 into 0.25 and mul
            // turns 0.1 into 0.115.
            return this.operation.applyScaled(chance, level * this.perLevel);
        }

        private int levelOf(LootContext context) {
            // The holder is looked up in the level's enchantment registry on every call. A key
            // absent from that registry throws instead of counting as level 0.
            Holder<Enchantment> holder = context.getLevel().registryAccess()
                    .registryOrThrow(Registries.ENCHANTMENT)
                    .getHolderOrThrow(this.enchantment);
            ItemStack tool = context.getParamOrNull(LootContextParams.TOOL);
            // Null and empty stacks both count as level 0 before the event sees the value.
            int base = tool == null || tool.isEmpty() ? 0 : tool.getEnchantmentLevel(holder);
            // Let event listeners adjust the level before the rule reads it.
            return EnchantedLootEvent.post(holder, context, base);
        }
    }

    /**
     * Resolves an attribute on a {@link EntitySource source entity} of the loot context and applies it
     * {@code perPoint} per point of that attribute. A missing entity, a non-living entity, or an attribute the
     * entity does not have leaves the chance unchanged.
     */
    record EntityAttribute(Holder<Attribute> attribute, EntitySource source,
                           Operation operation, double perPoint) implements ChanceModifier {
        public static EntityAttribute of(Holder<Attribute> attribute, EntitySource source, Operation operation, double perPoint) {
            return new EntityAttribute(attribute, source, operation, perPoint);
        }

        /**
         * target defaults to attacking_entity and per_point to 0.05. The attribute is read by name
         * from the built-in attribute registry.
         */
        public static final MapCodec<EntityAttribute> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                BuiltInRegistries.ATTRIBUTE.holderByNameCodec().fieldOf("attribute").forGetter(EntityAttribute::attribute),
                EntitySource.CODEC.optionalFieldOf("target", EntitySource.ATTACKING_ENTITY).forGetter(EntityAttribute::source),
                Operation.CODEC.fieldOf("operation").forGetter(EntityAttribute::operation),
                Codec.DOUBLE.optionalFieldOf("per_point", 0.05D).forGetter(EntityAttribute::perPoint)
        ).apply(instance, EntityAttribute::new));

        @Override
        public ChanceModifierType getType() {
            return ChanceModifierTypes.ENTITY_ATTRIBUTE.get();
        }

        @Override
        public double apply(double chance, LootContext context) {
            AttributeInstance instance = this.instanceOf(context);
            // The attribute's current value, with its modifiers, is multiplied by perPoint. A
            // value of 20 with 0.05 gives 1.0, so add raises 0.2 to 1.2 and mul doubles it to 0.4.
            return instance == null ? chance : this.operation.applyScaled(chance, instance.getValue() * this.perPoint);
        }

        private AttributeInstance instanceOf(LootContext context) {
            Entity entity = this.source.resolve(context);
            // Absent or non-living entities yield null, as does an entity without the attribute,
            // and apply treats null as no change.
            return entity instanceof LivingEntity living ? living.getAttributes().getInstance(this.attribute) : null;
        }
    }

    /**
     * Scales the chance by the loot context's {@linkplain LootContext#getLuck() luck}.
     */
    record Luck(Operation operation, double perPoint) implements ChanceModifier {
        public static Luck of(Operation operation, double perPoint) {
            return new Luck(operation, perPoint);
        }

        public static final MapCodec<Luck> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Operation.CODEC.fieldOf("operation").forGetter(Luck::operation),
                Codec.DOUBLE.optionalFieldOf("per_point", 0.05D).forGetter(Luck::perPoint)
        ).apply(instance, Luck::new));

        @Override
        public ChanceModifierType getType() {
            return ChanceModifierTypes.LUCK.get();
        }

        @Override
        public double apply(double chance, LootContext context) {
            // Negative luck lowers the chance: luck -1 with 0.05 under add turns 0.3 into 0.25.
            // Under mul, luck 2 with 0.05 turns 0.3 into 0.33.
            return this.operation.applyScaled(chance, context.getLuck() * this.perPoint);
        }
    }

    /**
     * The loot-context entity a rule such as {@link EntityAttribute} resolves.
     */
    enum EntitySource implements StringRepresentable {
        /**
         * Each constant reads one loot context parameter and gets null when the context lacks it,
         * for example no attacking entity on a block drop.
         */
        THIS_ENTITY("this_entity", context -> context.getParamOrNull(LootContextParams.THIS_ENTITY)),
        ATTACKING_ENTITY("attacking_entity", context -> context.getParamOrNull(LootContextParams.ATTACKING_ENTITY)),
        DIRECT_ATTACKING_ENTITY("direct_attacking_entity", context -> context.getParamOrNull(LootContextParams.DIRECT_ATTACKING_ENTITY)),
        LAST_DAMAGE_PLAYER("last_damage_player", context -> context.getParamOrNull(LootContextParams.LAST_DAMAGE_PLAYER));

        /**
         * Decodes from the serialized names given to the constants, such as last_damage_player,
         * not from the Java constant names.
         */
        public static final Codec<EntitySource> CODEC = StringRepresentable.fromEnum(EntitySource::values);

        private final String name;
        private final Function<LootContext, Entity> resolver;

        EntitySource(String name, Function<LootContext, Entity> resolver) {
            this.name = name;
            this.resolver = resolver;
        }

        @Override
        public String getSerializedName() {
            return this.name;
        }

        /**
         * May return null. EntityAttribute handles that through its instanceof check.
         */
        public Entity resolve(LootContext context) {
            return this.resolver.apply(context);
        }
    }

    /**
     * A conditional sub-tree: evaluates {@code predicates} against the loot context and runs every modifier of
     * {@code success} when all hold, otherwise all of {@code fail}. Recursive, so a branch can itself contain
     * predicates.
     */
    record Predicate(List<LootItemCondition> predicates, List<ChanceModifier> success,
                     List<ChanceModifier> fail) implements ChanceModifier {
        /**
         * predicates is required, while success and fail default to empty lists, so a branch
         * without a list keeps the chance as it arrived.
         */
        public static final MapCodec<Predicate> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                LootItemCondition.DIRECT_CODEC.listOf().fieldOf("predicates").forGetter(Predicate::predicates),
                ChanceModifier.CODEC.listOf().optionalFieldOf("success", List.of()).forGetter(Predicate::success),
                ChanceModifier.CODEC.listOf().optionalFieldOf("fail", List.of()).forGetter(Predicate::fail)
        ).apply(instance, Predicate::new));

        @Override
        public ChanceModifierType getType() {
            return ChanceModifierTypes.PREDICATE.get();
        }

        @Override
        public double apply(double chance, LootContext context) {
            // allMatch on an empty predicate list is true, so a Predicate with no conditions
            // always takes the success chain. It also stops at the first failing condition, so the
            // conditions after it are not tested.
            boolean all = this.predicates.stream().allMatch(p -> p.test(context));
            List<ChanceModifier> chain = all ? this.success : this.fail;
            double result = chance;
            // The chosen chain runs in order, and each modifier receives the previous result. This
            // is the same fold that ChanceModifierCondition.resolveChance does for the top-level
            // list, which is how nested branches compose.
            for (ChanceModifier modifier : chain) {
                result = modifier.apply(result, context);
            }
            return result;
        }
    }

    /**
     * How an operand folds into an accumulated chance. The neutral element leaves the chance unchanged
     * ({@code 0} for {@code add}, {@code 1} for {@code multiply}) and is used for unspecified factors.
     */
    enum Operation implements StringRepresentable {
        ADD("add"),
        MULTIPLY("mul");

        /**
         * The serialized names are add and mul, so the word multiply does not decode.
         */
        public static final Codec<Operation> CODEC = StringRepresentable.fromEnum(Operation::values);

        private final String name;

        Operation(String name) {
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return this.name;
        }

        /**
         * DifficultyFactor falls back to this when a difficulty has no value, so that difficulty
         * leaves the chance unchanged under either operation.
         */
        public double neutral() {
            return this == ADD ? 0.0D : 1.0D;
        }

        public double apply(double chance, double value) {
            // Raw form: for multiply the value is the factor itself, so 0.5 halves the chance and
            // 0 zeroes it.
            return this == ADD ? chance + value : chance * value;
        }

        /**
         * Applies a delta: added directly for {@code add}, or as a relative increase ({@code 1 + value}) for
         * {@code multiply}.
         */
        public double applyScaled(double chance, double value) {
            // Example: a value of 0.2 on 0.5 gives 0.7 under add and 0.6 under multiply, and a
            // value of -1 under multiply sends the chance to 0.
            return this == ADD ? chance + value : chance * (1.0D + value);
        }
    }

}
