// Stand-in for ALI's IClientUtils: the client side's helpers handed to the node decoders.
package com.yanny.ali.api;

import com.yanny.ali.plugin.common.TooltipCache;

import net.minecraft.network.RegistryFriendlyByteBuf;

public interface IClientUtils {
    /** The tooltips the server sent, by id. */
    TooltipCache getTooltipCache();

    /** Reads a node id and the node through the decoder registered for it. */
    IDataNode decodeNode(IClientUtils utils, RegistryFriendlyByteBuf buffer);
}
