package com.fendevio.arcanumlib.mixins;

import com.fendevio.arcanumlib.modules.attribute.ArcanumAttributes;
import com.fendevio.arcanumlib.modules.attribute.AttributeConfig;
import com.fendevio.arcanumlib.modules.loot.bonusLoot.event.BonusLootCheckEvent;
import com.fendevio.arcanumlib.modules.loot.bonusLoot.event.ModifyBonusLootEvent;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Bonus loot: after a table generated its items for a context, generates them again by the
 * bonus_loot ratio (BonusLootCheckEvent decides, ModifyBonusLootEvent may change or cancel).
 */
@Mixin(LootTable.class)
public abstract class LootTableMixin {
    // Set while the extra rolls run, so they get no bonus of their own.
    @Unique
    private static final ThreadLocal<Boolean> arcanumlib$bonusRolling = ThreadLocal.withInitial(() -> false);

    @Inject(method = "getRandomItemsRaw(Lnet/minecraft/world/level/storage/loot/LootContext;Ljava/util/function/Consumer;)V", at = @At("TAIL"))
    private void arcanumlib$bonusLoot(LootContext context, Consumer<ItemStack> output, CallbackInfo ci) {
        LootTable table = (LootTable) (Object) this;
        ResourceLocation id = table.getLootTableId();
        if (id == null || arcanumlib$bonusRolling.get()) return;
        boolean configAllowed = AttributeConfig.bonusLootPrefixes().stream().anyMatch(id.getPath()::startsWith);
        if (!BonusLootCheckEvent.post(context, id, configAllowed).getResult()) return;

        // The attacker is preferred, as in EnchantedLootEvents.
        Entity source = context.getParamOrNull(LootContextParams.ATTACKING_ENTITY);
        if (source == null) source = context.getParamOrNull(LootContextParams.THIS_ENTITY);
        AttributeInstance instance = source instanceof LivingEntity living ? living.getAttributes().getInstance(ArcanumAttributes.BONUS_LOOT) : null;
        ModifyBonusLootEvent event = ModifyBonusLootEvent.post(context, id, instance == null ? 0.0F : (float) instance.getValue());
        float ratio = event.getRatio();
        if (event.isCanceled() || !(ratio > 0.0F)) return;

        // The whole part is extra rolls, the fraction the chance of one more (as SpawnEvents does).
        int extra = (int) Math.floor(ratio);
        if (context.getRandom().nextFloat() < ratio - extra) extra++;
        arcanumlib$bonusRolling.set(true);
        try {
            for (int i = 0; i < extra; i++) table.getRandomItemsRaw(context, output);
        } finally {
            arcanumlib$bonusRolling.set(false);
        }
    }
}
