// Stand-in for Minecraft's DefaultAttributes: the attribute supplier of every living entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class DefaultAttributes {
    /**
     * Vanilla types are filled here; the host adds and rebuilds entries through NeoForge's
     * EntityAttributeCreationEvent and EntityAttributeModificationEvent at start.
     */
    public static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        // Only these four types are filled, each on a smaller living base than the game's, which
        // also gives every living type knockback resistance, armor toughness and more.
        SUPPLIERS.put(EntityType.PLAYER, living()
                .add(Attributes.ATTACK_DAMAGE, 1.0)
                .add(Attributes.MOVEMENT_SPEED, 0.1)
                .add(Attributes.LUCK)
                .build());
        SUPPLIERS.put(EntityType.ZOMBIE, living()
                .add(Attributes.ATTACK_DAMAGE, 3.0)
                .add(Attributes.MOVEMENT_SPEED, 0.23)
                .add(Attributes.ARMOR, 2.0)
                .build());
        SUPPLIERS.put(EntityType.SKELETON, living()
                .add(Attributes.ATTACK_DAMAGE)
                .add(Attributes.MOVEMENT_SPEED, 0.25)
                .build());
        SUPPLIERS.put(EntityType.COW, living()
                .add(Attributes.MAX_HEALTH, 10.0)
                .add(Attributes.MOVEMENT_SPEED, 0.2)
                .build());
    }

    /** What every living entity has. */
    private static AttributeSupplier.Builder living() {
        return AttributeSupplier.builder()
                .add(Attributes.MAX_HEALTH)
                .add(Attributes.ARMOR)
                .add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.JUMP_STRENGTH)
                .add(Attributes.FALL_DAMAGE_MULTIPLIER);
    }

    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        if (supplier == null) throw new IllegalStateException("No attributes for entity type " + type);
        return supplier;
    }
}
