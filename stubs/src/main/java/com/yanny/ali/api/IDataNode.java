// Stand-in for ALI's IDataNode: one node of a loot table's view, built on the server and sent to the client.
package com.yanny.ali.api;

import com.yanny.aci.tooltip.TooltipNode;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public interface IDataNode {
    /** Picks the client's decoder and widget factory; written before the node's own bytes. */
    ResourceLocation getId();

    TooltipNode getTooltip();

    void encode(IServerUtils utils, RegistryFriendlyByteBuf buffer);
}
