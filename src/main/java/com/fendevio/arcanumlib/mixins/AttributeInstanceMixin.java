/*
 * Extends AttributeInstance in three ways: it gives the instance an owning entity, posts a change
 * event when its value moves, and lets temporary adjustments take part in value calculation. The
 * owner is stamped on by AttributeMapMixin and is needed for both the event and the adjustment
 * lookup in the owner's EntityData. When an AdjustmentScope is active and the owner has
 * adjustments for this attribute, getValue bypasses the cached value and calls calculateValue. The
 * HEAD hook on calculateValue captures the adjustments into a field. Two later hooks then read
 * that field while the calculation runs.
 */
package com.fendevio.arcanumlib.mixins;

import com.fendevio.arcanumlib.ArcanumLib;
import com.fendevio.arcanumlib.common.attachmentTypes.EntityData;
import com.fendevio.arcanumlib.mixinsAPI.IAttributeInstanceExtension;
import com.fendevio.arcanumlib.modules.attribute.AttributeAdjustment.AdjustmentScope;
import com.fendevio.arcanumlib.modules.attribute.AttributeAdjustment.AttributeAdjustment;
import com.fendevio.arcanumlib.modules.attribute.events.LivingAttributeChangeEvent;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AttributeInstance.class)
public abstract class AttributeInstanceMixin implements IAttributeInstanceExtension {
    @Shadow
    public abstract double getValue();

    @Shadow
    public abstract Holder<Attribute> getAttribute();

    @Shadow
    protected abstract double calculateValue();

    /**
     * Last value posted by the change event. Starts at NaN, which differs from every value, so a
     * first change to 0.0 is posted like any other.
     */
    @Unique
    private double arcanumlib$cachedValue = Double.NaN;

    /**
     * Stays null until AttributeMapMixin binds it. While it is null, no change event is posted and
     * no adjustments are looked up.
     */
    @Unique
    private @Nullable LivingEntity arcanumlib$owner = null;

    @Override
    public @Nullable LivingEntity arcanumlib$getOwner() {
        return arcanumlib$owner;
    }

    @Override
    public void arcanumlib$setOwner(LivingEntity owner) {
        arcanumlib$owner = owner;
    }

    /**
     * The event fires after the instance is marked dirty, and only when the recomputed value
     * differs from the last posted one. The cached value is updated only when an event is posted,
     * so changes made before an owner is bound are never recorded.
     */
    @Inject(method = "setDirty", at = @At("RETURN"))
    private void onAttributeValueChanged(CallbackInfo ci) {
        double value = this.getValue();
        if (arcanumlib$owner != null && arcanumlib$cachedValue != value) {
            LivingAttributeChangeEvent.post(arcanumlib$owner, (AttributeInstance) (Object) this, value);
            this.arcanumlib$cachedValue = value;
        }
    }

    @Unique
    private @Nullable List<AttributeAdjustment> arcanumlib$calculatedAdjustments = null;

    /**
     * Looks up this attribute's adjustment list in the owner's EntityData. It returns null when
     * there is no owner or when the owner holds nothing for this attribute.
     */
    @Unique
    private @Nullable List<AttributeAdjustment> arcanumlib$adjustments() {
        return arcanumlib$owner == null
                ? null
                : EntityData.get(arcanumlib$owner).adjustmentData.getModifierOrNull(getAttribute());
    }

    /**
     * This runs before any modifier is gathered, so both later hooks in the same calculateValue
     * call see one consistent list. Outside an active scope it writes null, which makes both hooks
     * leave the vanilla result alone.
     */
    @Inject(method = "calculateValue", at = @At("HEAD"))
    private void arcanumlib$resolveAdjustments(CallbackInfoReturnable<Double> cir) {
        arcanumlib$calculatedAdjustments = AdjustmentScope.isActive() ? arcanumlib$adjustments() : null;
    }

    /**
     * Replaces each per-operation modifier lookup in calculateValue with the vanilla modifiers
     * plus one synthetic modifier that carries the combined adjustment for that operation.
     */
    @WrapOperation(method = "calculateValue", at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/world/entity/ai/attributes/AttributeInstance;getModifiersOrEmpty(Lnet/minecraft/world/entity/ai/attributes/AttributeModifier$Operation;)Ljava/util/Collection;"
    ))
    private Collection<AttributeModifier> arcanumlib$withAdjustments(AttributeInstance instance, AttributeModifier.Operation operation, Operation<Collection<AttributeModifier>> original) {
        Collection<AttributeModifier> modifiers = original.call(instance, operation);
        var adjustments = arcanumlib$calculatedAdjustments;
        if (adjustments == null) return modifiers;
        // The three vanilla operations map one-to-one onto the adjustment operations of the same
        // name.
        var adjusted = switch (operation) {
            case ADD_VALUE -> AttributeAdjustment.Operation.ADD_VALUE;
            case ADD_MULTIPLIED_BASE -> AttributeAdjustment.Operation.ADD_MULTIPLIED_BASE;
            case ADD_MULTIPLIED_TOTAL -> AttributeAdjustment.Operation.ADD_MULTIPLIED_TOTAL;
        };
        // Starts from 0.0 and folds each adjustment's value for this operation into the running
        // amount, using that operation's own get step.
        var amount = 0.0;
        for (var adjustment : adjustments)
            amount = adjusted.get(amount, adjustment.get(adjusted));
        // When the combined amount is zero, no modifier is added and the vanilla collection is
        // returned unchanged.
        if (amount == 0.0) return modifiers;
        // The copy leaves the collection returned by the vanilla lookup untouched. The extra
        // modifier exists only for this one calculation.
        var merged = new ArrayList<>(modifiers);
        merged.add(new AttributeModifier(ArcanumLib.id("temporary_adjustment"), amount, operation));
        return merged;
    }

    /**
     * Changes the total that calculateValue hands to sanitizeValue, so the stages below run after
     * all three modifier operations and before the attribute clamps the result. For example, a
     * total of 10 with ADD_FINAL values 2 and 3 becomes 15. If the SET_VALUE values are then NaN
     * and 7, the total becomes 7.
     */
    @ModifyArg(method = "calculateValue", at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/world/entity/ai/attributes/Attribute;sanitizeValue(D)D"
    ), index = 0)
    private double arcanumlib$afterFinalStages(double total) {
        var adjustments = arcanumlib$calculatedAdjustments;
        if (adjustments == null) return total;
        for (var adjustment : adjustments) total += adjustment.get(AttributeAdjustment.Operation.ADD_FINAL);
        // The last SET_VALUE adjustment that is not NaN overrides the result.
        for (var adjustment : adjustments) {
            var setValue = adjustment.get(AttributeAdjustment.Operation.SET_VALUE);
            if (!Double.isNaN(setValue)) total = setValue;
        }
        return total;
    }

    /**
     * A HEAD cancel here skips the vanilla cached read only when a scope is active and the owner
     * has a non-empty adjustment list. In every other case the normal getValue path runs.
     */
    @Inject(method = "getValue", at = @At("HEAD"), cancellable = true)
    private void arcanumlib$getValue(CallbackInfoReturnable<Double> cir) {
        if (!AdjustmentScope.isActive()) return;
        var adjustments = arcanumlib$adjustments();
        if (adjustments == null || adjustments.isEmpty()) return;
        // Recalculate with the active adjustments instead of returning the cached value.
        cir.setReturnValue(calculateValue());
    }
}
