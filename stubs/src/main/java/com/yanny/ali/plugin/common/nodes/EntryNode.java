// Stand-in for ALI's own nodes of vanilla entries (items, tags, ...): one node per entry, with its type, chance and tooltip.
package com.yanny.ali.plugin.common.nodes;

import com.yanny.aci.tooltip.TooltipNode;
import com.yanny.ali.api.IClientUtils;
import com.yanny.ali.api.IDataNode;
import com.yanny.ali.api.IServerUtils;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public class EntryNode implements IDataNode {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("ali", "entry");

    private final ResourceLocation type;
    private final TooltipNode tooltip;
    private final float chance;

    public EntryNode(ResourceLocation type, TooltipNode tooltip, float chance) {
        this.type = type;
        this.tooltip = tooltip;
        this.chance = chance;
    }

    public EntryNode(IClientUtils utils, RegistryFriendlyByteBuf buffer) {
        this(buffer.readResourceLocation(), utils.getTooltipCache().getNodeById(buffer.readVarInt()), buffer.readFloat());
    }

    @Override
    public ResourceLocation getId() {
        return ID;
    }

    @Override
    public TooltipNode getTooltip() {
        return tooltip;
    }

    @Override
    public void encode(IServerUtils utils, RegistryFriendlyByteBuf buffer) {
        buffer.writeResourceLocation(type);
        buffer.writeVarInt(utils.getTooltipCache().getNodeId(tooltip));
        buffer.writeFloat(chance);
    }
}
