/*
 * Per-entity data attachment that get reads from the entity. It holds an optional fishing hook and
 * the entity's attribute adjustment data.
 */
package com.fendevio.arcanumlib.common.attachmentTypes;

import com.fendevio.arcanumlib.modules.attribute.AttributeAdjustment.AdjustmentData;
import com.fendevio.arcanumlib.modules.fishing.IFishingHook;
import com.fendevio.arcanumlib.registry.ArcanumAttachments;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public class EntityData {

    /**
     * This may be null, so callers must check it before use.
     */
    @Nullable
    public IFishingHook fishing;

    public final AdjustmentData adjustmentData = new AdjustmentData();

    public static EntityData get(Entity entity) {
        return entity.getData(ArcanumAttachments.ENTITY_DATA);
    }
}
