/*
 * A summon-mob loot entry travels from server to client as this data node, carrying the mob type,
 * count expression, tooltip and chance. encode writes the entity id, count, tooltip id and chance
 * in that order, and the buffer constructor reads them back in the same order. Changing one side
 * without the other breaks decoding.
 */
package com.fendevio.arcanumlib.compat.ali;

import com.fendevio.arcanumlib.ArcanumLib;
import com.yanny.aci.api.NumberExpr;
import com.yanny.aci.tooltip.TooltipNode;
import com.yanny.ali.api.IClientUtils;
import com.yanny.ali.api.IDataNode;
import com.yanny.ali.api.IServerUtils;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

import org.jetbrains.annotations.NotNull;

public class SummonMobNode implements IDataNode {
    /**
     * AliLootPlugin registers the client decoder and widget under this id.
     */
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath(ArcanumLib.MODID, "summon_mob_entry");

    private final EntityType<?> mob;
    private final NumberExpr count;
    private final TooltipNode tooltip;
    private final float chance;

    public SummonMobNode(EntityType<?> mob, NumberExpr count, TooltipNode tooltip, float chance) {
        this.mob = mob;
        this.count = count;
        this.tooltip = tooltip;
        this.chance = chance;
    }

    public SummonMobNode(IClientUtils utils, RegistryFriendlyByteBuf buffer) {
        // The mob is recovered by looking up the entity id that encode wrote.
        this.mob = BuiltInRegistries.ENTITY_TYPE.get(buffer.readResourceLocation());
        this.count = NumberExpr.decode(buffer);
        // Only an integer id crosses the wire. The tooltip tree comes from the client's tooltip
        // cache, which must resolve the id the server cache assigned.
        this.tooltip = utils.getTooltipCache().getNodeById(buffer.readVarInt());
        this.chance = buffer.readFloat();
    }

    public EntityType<?> getMob() {
        return mob;
    }

    public NumberExpr getCount() {
        return count;
    }

    @Override
    public void encode(IServerUtils utils, RegistryFriendlyByteBuf buffer) {
        buffer.writeResourceLocation(BuiltInRegistries.ENTITY_TYPE.getKey(mob));
        count.encode(buffer);
        // The tooltip is sent as its cache id, not as the full node tree.
        buffer.writeVarInt(utils.getTooltipCache().getNodeId(tooltip));
        buffer.writeFloat(chance);
    }

    public @NotNull TooltipNode getTooltip() {
        return tooltip;
    }

    public @NotNull ResourceLocation getId() {
        return ID;
    }

    public float getChance() {
        return chance;
    }
}
