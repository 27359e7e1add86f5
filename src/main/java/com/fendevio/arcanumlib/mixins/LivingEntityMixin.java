/*
 * Wires LivingEntity into the attribute-adjustment machinery. The entity is bound as owner of its
 * AttributeMap during construction, which lets AttributeInstanceMixin reach the entity's data.
 * Each hurt call runs inside an AdjustmentScope carrying the hurt context. The actuallyHurt call
 * inside hurt runs in a nested scope carrying the damage context, so attribute reads during damage
 * application see the innermost context. The file also exposes dropCustomDeathLoot and
 * lastHurtByPlayerTime through the extension interface.
 */
package com.fendevio.arcanumlib.mixins;

import com.fendevio.arcanumlib.mixinsAPI.IArcanumLibLivingEntityExtension;
import com.fendevio.arcanumlib.mixinsAPI.IAttributeMapExtension;
import com.fendevio.arcanumlib.modules.attribute.AttributeAdjustment.AdjustmentScope;
import com.fendevio.arcanumlib.modules.attribute.AttributeAdjustment.contexts.LivingDamageContext;
import com.fendevio.arcanumlib.modules.attribute.AttributeAdjustment.contexts.LivingHurtContext;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.level.Level;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin implements IArcanumLibLivingEntityExtension {
    @Shadow @Final private AttributeMap attributes;

    /**
     * The hook sits just after the attributes field is written. Binding any earlier would cast a
     * field that is still null.
     */
    @Inject(method = "<init>(Lnet/minecraft/world/entity/EntityType;Lnet/minecraft/world/level/Level;)V",
            at = @At(value = "FIELD", opcode = Opcodes.PUTFIELD, shift = At.Shift.AFTER, target = "Lnet/minecraft/world/entity/LivingEntity;attributes:Lnet/minecraft/world/entity/ai/attributes/AttributeMap;"))
    private void init(EntityType<?> entityType, Level level, CallbackInfo ci) {
        ((IAttributeMapExtension) attributes).arcanumlib$setOwner((LivingEntity) (Object) this);
    }

    // Runs hurt inside its own scope carrying the hurt context: a hurt from inside it closes only
    // its own scope, and try-with-resources closes it even if hurt throws.
    @WrapMethod(method = "hurt")
    private boolean arcanumlib$wrapHurt(DamageSource source, float amount, Operation<Boolean> original) {
        try (var scope = AdjustmentScope.open(new LivingHurtContext((LivingEntity) (Object) this, source, amount))) {
            return original.call(source, amount);
        }
    }

    // Runs actuallyHurt inside a scope carrying the damage context.
    @WrapOperation(method = "hurt", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;actuallyHurt(Lnet/minecraft/world/damagesource/DamageSource;F)V"))
    private void arcanumlib$wrapActuallyHurt(
            LivingEntity instance,
            DamageSource source,
            float amount,
            Operation<Void> original
    ) {
        // This scope opens inside the hurt scope and closes before it. While actuallyHurt runs,
        // the damage context sits on top, and the hurt context is still open beneath it.
        try (var scope = AdjustmentScope.open(new LivingDamageContext(instance, source, amount))) {
            original.call(instance, source, amount);
        }
    }

    /**
     * The generated invoker lets code outside the class call the entity's dropCustomDeathLoot
     * through the extension interface.
     */
    @Override
    @Invoker("dropCustomDeathLoot")
    public abstract void arcanumlib$dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit);

    @Override
    @Accessor("lastHurtByPlayerTime")
    public abstract int arcanumlib$lastHurtByPlayerTime();
}
