/*
 * This ALI plugin lets the loot viewer display the library's loot content. On the server side it
 * registers tooltip builders for two condition types and a chance modifier built by
 * AliChanceCalculator. It also registers entry factories for all_of and summon-mob entries. On the
 * client side it registers the decoder and widget for SummonMobNode. describe turns each
 * ChanceModifier variant, recursively for nested ones, into a tree of translated tooltip nodes,
 * and nearly all keys get the arcanumlib.ali prefix from key.
 */
package com.fendevio.arcanumlib.compat.ali;

import com.fendevio.arcanumlib.ArcanumLib;
import com.fendevio.arcanumlib.compat.astages.HasStageCondition;
import com.fendevio.arcanumlib.compat.astages.StageChanceModifier;
import com.fendevio.arcanumlib.compat.astages.StagePattern;
import com.fendevio.arcanumlib.modules.loot.lootCondition.ChanceModifier;
import com.fendevio.arcanumlib.modules.loot.lootCondition.ChanceModifierCondition;
import com.fendevio.arcanumlib.modules.loot.lootCondition.ChanceModifierTypes;
import com.fendevio.arcanumlib.modules.loot.lootEntry.AllOfEntry;
import com.fendevio.arcanumlib.modules.loot.lootEntry.SummonMobEntry;
import com.yanny.aci.api.NumberExpr;
import com.yanny.aci.tooltip.TooltipBuilder;
import com.yanny.aci.tooltip.TooltipNode;
import com.yanny.ali.api.AliEntrypoint;
import com.yanny.ali.api.IClientRegistry;
import com.yanny.ali.api.IDataNode;
import com.yanny.ali.api.IPlugin;
import com.yanny.ali.api.IServerRegistry;
import com.yanny.ali.api.IServerUtils;
import com.yanny.ali.plugin.common.NodeUtils;
import com.yanny.ali.plugin.common.nodes.GroupNode;
import com.yanny.ali.plugin.server.LootCount;
import com.yanny.ali.plugin.server.TooltipUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

@AliEntrypoint
public class AliLootPlugin implements IPlugin {
    /**
     * ROOT is already a full key, so it is passed to the tooltip as is rather than through key.
     * WRAPPER is the key every leaf is built with.
     */
    private static final String ROOT = "arcanumlib.ali.condition.chance_modifiers";
    private static final String WRAPPER = "arcanumlib.ali.wrapper";

    public String getModId() {
        return ArcanumLib.MODID;
    }

    @Override
    public void registerServer(IServerRegistry registry) {
        registry.registerConditionTooltip(ChanceModifierCondition.class, AliLootPlugin::conditionTooltip);
        registry.registerConditionTooltip(HasStageCondition.class, AliLootPlugin::stageTooltip);

        // For example, an incoming chance c and a condition with base 0.5 and an Invert give the
        // expression c × (1 - 0.5).
        registry.registerChanceModifier(ChanceModifierCondition.class, (utils, condition, chance, maxWeight) ->
                NumberExpr.mul(chance, AliChanceCalculator.factor(condition)));

        // Every child is built with the all_of entry's own chance (its share of sumWeight and its
        // own conditions) and its own weight as the sum, since all children drop whenever the
        // entry does. The result is shown as one group.
        registry.registerEntry(AllOfEntry.class, (utils, entry, rawChance, sumWeight, chanceConditions, lootFunctions, lootConditions) -> {
            // getChance combines the raw chance, the pool's weight sum and the chance conditions
            // into this entry's own chance, along with the tooltips for those conditions.
            LootCount entryChance = NodeUtils.getChance(utils, entry, rawChance, sumWeight, chanceConditions);
            // The copied list is shared unchanged by every child node.
            List<TooltipNode> nodeConditions = List.copyOf(entryChance.conditions());
            List<IDataNode> children = new ArrayList<>();
            for (LootPoolEntryContainer child : entry.children()) {
                NumberExpr childWeight = utils.getEntryWeight(utils, child, new ArrayList<>());
                // Each child's factory is looked up by its own type. Nested all_of or summon-mob
                // children therefore recurse through the factories registered here.
                children.add(utils.getEntryFactory(utils, child).create(utils, child, entryChance.value(), childWeight, nodeConditions, lootFunctions, lootConditions));
            }
            return new GroupNode(children, TooltipUtils.getGroupTooltip().build());
        });

        registry.registerEntry(SummonMobEntry.class, (utils, entry, rawChance, sumWeight, chanceConditions, lootFunctions, lootConditions) -> {
            LootCount entryChance = NodeUtils.getChance(utils, entry, rawChance, sumWeight, chanceConditions);
            // The entry's count is converted with no extra conditions and then passed through the
            // pool's loot functions.
            LootCount count = NodeUtils.getCount(utils, utils.convertNumber(utils, entry.count(), List.of()), lootFunctions);
            // The count stays an expression, while the chance is reduced to a float for the node.
            return new SummonMobNode(entry.mob(), count.value(),
                    entryTooltip(utils, entry, entryChance, count, lootFunctions, lootConditions), NodeUtils.toFloat(entryChance.value()));
        });
    }

    private static TooltipNode entryTooltip(IServerUtils utils, SummonMobEntry entry, LootCount entryChance, LootCount count,
                                            List<LootItemFunction> lootFunctions, List<LootItemCondition> lootConditions) {
        // The top line shows the translated mob name under the property.target key. The standard
        // chance, count, function and condition tooltip is nested below it.
        TooltipBuilder tooltip = TooltipBuilder.value(TooltipBuilder.translate(entry.mob().getDescriptionId())).key(key("property.target"));
        tooltip.add(TooltipUtils.getTooltip(utils, 0, entryChance, count, null, lootFunctions, lootConditions).build());
        return tooltip.build();
    }

    @Override
    public void registerClient(IClientRegistry registry) {
        // Both registrations use SummonMobNode.ID, so nodes the server encodes under that id are
        // decoded by SummonMobNode's buffer constructor and drawn by SummonMobWidget.
        registry.registerDataNode(SummonMobNode.ID, SummonMobNode::new);
        registry.registerWidget(SummonMobNode.ID, SummonMobWidget::new);
    }

    /**
     * The base chance is listed first, then each modifier in declared order, which is the same
     * order AliChanceCalculator folds them.
     */
    private static TooltipBuilder conditionTooltip(IServerUtils utils, ChanceModifierCondition condition) {
        return TooltipBuilder.branch(branch -> {
            branch.add(leaf("property.base_chance", number(condition.baseChance())));
            for (ChanceModifier modifier : condition.modifiers()) {
                branch.add(describe(utils, modifier));
            }
        }).key(ROOT);
    }

    private static TooltipBuilder stageTooltip(IServerUtils utils, HasStageCondition condition) {
        // The key says whether the condition checks server-wide stages or the player's stages.
        String key = condition.checkServerStages() ? key("condition.has_stage.server") : key("condition.has_stage.player");
        return TooltipBuilder.value(stageName(condition)).key(key);
    }

    /**
     * A description is shown translated when it is present; otherwise the raw stage pattern is
     * shown.
     */
    private static String stageName(Optional<String> desc, StagePattern stage) {
        return desc.map(TooltipBuilder::translate).orElseGet(stage::pattern);
    }

    private static String stageName(HasStageCondition condition) {
        return stageName(condition.desc(), condition.stage());
    }

    private static String stageName(StageChanceModifier modifier) {
        return stageName(modifier.desc(), modifier.stage());
    }

    /**
     * This covers every variant, recursing into the success and fail lists of stage and predicate
     * modifiers. Any type without a case falls to the default, which shows the type's registry id.
     */
    private static TooltipNode describe(IServerUtils utils, ChanceModifier modifier) {
        return switch (modifier) {
            case ChanceModifier.SetChance setChance ->
                    leaf("property.set_chance", number(setChance.value()));
            case ChanceModifier.Apply apply ->
                    leaf("property.apply", applyValue(apply));
            // Invert has no parameters, so it shows fixed text.
            case ChanceModifier.Invert ignored ->
                    leaf("property.invert", "1 - chance");
            case ChanceModifier.Clamp clamp -> TooltipBuilder.branch(branch ->
                            branch.add(leaf("property.min", number(clamp.min()))).add(leaf("property.max", number(clamp.max()))))
                    .build(key("property.range"));
            // The per-level value is wrapped in an operation node, and the enchantment appears as
            // a translated name built from its key.
            case ChanceModifier.ToolEnchantmentLevel enchantmentLevel ->
                    TooltipBuilder.branch(branch -> branch
                                    .add(operation(enchantmentLevel.operation(), leaf("property.per_level", number(enchantmentLevel.perLevel()))))
                                    .add(leafTranslation("property.enchantment", enchantmentName(enchantmentLevel.enchantment()))))
                            .build(key("property.enchantment_modifier"));
            case ChanceModifier.Luck luck ->
                    TooltipBuilder.branch(branch -> branch
                                    .add(operation(luck.operation(), leaf("property.per_point", number(luck.perPoint())))))
                            .build(key("property.luck_modifier"));
            case ChanceModifier.EntityAttribute entityAttribute -> TooltipBuilder.branch(branch -> branch
                            .add(operation(entityAttribute.operation(), leaf("property.per_point", number(entityAttribute.perPoint()))))
                            .add(leafTranslation("property.attribute", entityAttribute.attribute().value().getDescriptionId())))
                    .build(key("property.attribute_modifier"));
            // Any tier whose value equals the operation's neutral value is left out by
            // difficultyTier. An all-neutral modifier therefore shows an empty branch.
            case ChanceModifier.DifficultyFactor difficulty -> TooltipBuilder.branch(branch -> {
                difficultyTier(branch, difficulty, "property.peaceful", difficulty.peaceful());
                difficultyTier(branch, difficulty, "property.easy", difficulty.easy());
                difficultyTier(branch, difficulty, "property.normal", difficulty.normal());
                difficultyTier(branch, difficulty, "property.hard", difficulty.hard());
            }).build(key("property.difficulty_modifier"));
            case StageChanceModifier stageModifier -> TooltipBuilder.branch(branch -> {
                TooltipBuilder stage = TooltipBuilder.value(stageName(stageModifier));
                stageModifier.success().forEach(child -> stage.add(describe(utils, child)));
                // The success children sit under the stage name. The key shows whether server or
                // player stages are checked.
                branch.add(stage.build(key(stageModifier.checkServerStages() ? "property.stage_scope.server" : "property.stage_scope.player")));
                // The otherwise branch is only added when there are fail children.
                if (!stageModifier.fail().isEmpty()) {
                    branch.add(TooltipBuilder.branch(fail -> stageModifier.fail().forEach(child -> fail.add(describe(utils, child))))
                            .build(key("property.otherwise")));
                }
            }).build(key("property.stage_modifier"));
            case ChanceModifier.Predicate predicate -> TooltipBuilder.branch(branch -> {
                if (!predicate.predicates().isEmpty()) {
                    // Without a readable value tooltip, fall back to listing the predicate type ids.
                    TooltipNode arguments = utils.getValueTooltip(utils, predicate.predicates()).build();
                    // When the value tooltip is blank, the list of predicate type ids is shown
                    // instead.
                    if (!arguments.isBlank(false)) {
                        branch.add(TooltipBuilder.keyOnly(key("property.predicates")).add(arguments));
                    } else {
                        TooltipBuilder predicates = TooltipBuilder.branch(names -> predicate.predicates()
                                .forEach(condition -> names.add(TooltipBuilder.value(predicateId(condition)).build())));
                        branch.add(predicates.build(key("property.predicates")));
                    }
                }
                if (!predicate.success().isEmpty()) {
                    branch.add(TooltipBuilder.branch(success -> predicate.success().forEach(child -> success.add(describe(utils, child))))
                            .build(key("property.when_matched")));
                }
                if (!predicate.fail().isEmpty()) {
                    branch.add(TooltipBuilder.branch(fail -> predicate.fail().forEach(child -> fail.add(describe(utils, child))))
                            .build(key("property.otherwise")));
                }
            }).build(key("property.predicate_modifier"));
            default -> leaf("property.unknown_modifier", typeId(modifier));
        };
    }

    /**
     * Returns the condition type's registry id, or the class's simple name when the type has no
     * key.
     */
    private static String predicateId(net.minecraft.world.level.storage.loot.predicates.LootItemCondition predicate) {
        ResourceLocation id = BuiltInRegistries.LOOT_CONDITION_TYPE.getKey(predicate.getType());
        return id != null ? id.toString() : predicate.getClass().getSimpleName();
    }

    /**
     * Works like predicateId, but looks the type up in ChanceModifierTypes.REGISTRY.
     */
    private static String typeId(ChanceModifier modifier) {
        ResourceLocation id = ChanceModifierTypes.REGISTRY.getKey(modifier.getType());
        return id != null ? id.toString() : modifier.getClass().getSimpleName();
    }

    private static TooltipNode operation(ChanceModifier.Operation operation, TooltipNode value) {
        // The wrapper key is built from the operation's serialized name, so each operation gets
        // its own translation key.
        return TooltipBuilder.branch(branch -> branch.add(value)).build(key("operation." + operation.getSerializedName()));
    }

    private static TooltipNode leaf(String property, String value) {
        // The property label is translated, while the value is shown as the raw string.
        return TooltipBuilder.keyValue(TooltipBuilder.translate(key(property)), value).build(WRAPPER);
    }

    private static TooltipNode leafTranslation(String property, String translationKey) {
        return TooltipBuilder.keyValue(TooltipBuilder.translate(key(property)), TooltipBuilder.translate(translationKey)).build(WRAPPER);
    }

    // Tiers equal to the operation's neutral value are left out.
    private static void difficultyTier(TooltipBuilder branch, ChanceModifier.DifficultyFactor difficulty, String property, Optional<Double> tier) {
        // A missing tier defaults to neutral, so it is also dropped by the check below.
        double value = tier.orElse(difficulty.operation().neutral());
        if (value == difficulty.operation().neutral()) {
            return;
        }
        branch.add(leaf(property, applyPrefix(difficulty.operation(), value)));
    }

    /**
     * For example, ADD 0.25 gives "+0.25", and ADD -0.5 gives "-0.5" because the sign comes from
     * the number itself. MULTIPLY 2.0 gives "×2.0", and ADD 0.0 gives "+0.0". The switch has no
     * default, so adding a new Operation constant makes it fail to compile until a case is added.
     */
    private static String applyPrefix(ChanceModifier.Operation operation, double value) {
        String number = number(value);
        return switch (operation) {
            case ADD -> value < 0 ? number : "+" + number;
            case MULTIPLY -> "×" + number;
        };
    }

    private static String applyValue(ChanceModifier.Apply modifier) {
        return applyPrefix(modifier.operation(), modifier.value());
    }

    // Translation key of the enchantment, in the form enchantment.<namespace>.<path>.
    private static String enchantmentName(ResourceKey<Enchantment> enchantment) {
        return "enchantment." + enchantment.location().getNamespace() + "." + enchantment.location().getPath();
    }

    private static String number(double value) {
        // String.valueOf always keeps a decimal part, so 1 prints as 1.0. Very small or very large
        // values switch to exponent form.
        return String.valueOf(value);
    }

    private static String key(String name) {
        // For example, key("property.min") gives arcanumlib.ali.property.min.
        return "arcanumlib.ali." + name;
    }
}
