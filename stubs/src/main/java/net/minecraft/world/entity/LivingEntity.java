// Stand-in for Minecraft's LivingEntity: an entity with attributes and health that can be hurt.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public abstract class LivingEntity extends Entity {
    // LivingEntityMixin shadows it and injects right after the constructor assigns it.
    private final AttributeMap attributes;
    private float health;
    private ItemStack mainHandItem = ItemStack.EMPTY;
    private ItemStack offHandItem = ItemStack.EMPTY;
    // Ticks left during which a death counts as caused by a player (read through the mod's accessor).
    protected int lastHurtByPlayerTime;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.health = getMaxHealth();
    }

    public AttributeMap getAttributes() {
        return attributes;
    }

    @Nullable
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.getInstance(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.getValue(attribute);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHandItem : offHandItem;
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    @Override
    public boolean isPickable() {
        return true;
    }

    /**
     * NeoForge's LivingIncomingDamageEvent may change or cancel the amount; then actuallyHurt applies
     * it (the mixins wrap that call). A player as the cause marks the entity as player-hurt.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isDeadOrDying()) return false;
        LivingIncomingDamageEvent incoming = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (incoming.isCanceled()) return false;
        amount = incoming.getAmount();
        if (source.getEntity() instanceof Player) lastHurtByPlayerTime = 100;
        actuallyHurt(source, amount);
        return true;
    }

    /** Armor absorbs part of the damage, LivingDamageEvent.Pre has the last word, then health drops. */
    protected void actuallyHurt(DamageSource source, float amount) {
        float armor = (float) getAttributeValue(Attributes.ARMOR);
        // Armor takes away 4% per point, at least a fifth of the armor and at most 20 points in all.
        float reduction = Math.min(20.0F, Math.max(armor / 5.0F, armor - amount / 2.0F));
        amount *= 1.0F - reduction / 25.0F;
        LivingDamageEvent.Pre pre = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, amount));
        float damage = pre.getNewDamage();
        if (damage <= 0.0F) return;
        setHealth(getHealth() - damage);
    }

    /** The drops a type adds on death besides its loot table (the plain living entity has none). */
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health", 99)) setHealth(tag.getFloat("Health"));
    }
}
