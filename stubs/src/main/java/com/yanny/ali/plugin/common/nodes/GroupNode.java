// Stand-in for ALI's GroupNode: a node holding child nodes (a pool, a composite entry, an all_of entry).
package com.yanny.ali.plugin.common.nodes;

import com.yanny.aci.tooltip.TooltipNode;
import com.yanny.ali.api.IClientUtils;
import com.yanny.ali.api.IDataNode;
import com.yanny.ali.api.IServerUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public class GroupNode implements IDataNode {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("ali", "group");

    private final List<IDataNode> nodes;
    private final TooltipNode tooltip;

    public GroupNode(List<IDataNode> nodes, TooltipNode tooltip) {
        this.nodes = List.copyOf(nodes);
        this.tooltip = tooltip;
    }

    public GroupNode(IClientUtils utils, RegistryFriendlyByteBuf buffer) {
        this.tooltip = utils.getTooltipCache().getNodeById(buffer.readVarInt());
        List<IDataNode> children = new ArrayList<>();
        for (int count = buffer.readVarInt(); count > 0; count--) children.add(utils.decodeNode(utils, buffer));
        this.nodes = List.copyOf(children);
    }

    public List<IDataNode> nodes() {
        return nodes;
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
        buffer.writeVarInt(utils.getTooltipCache().getNodeId(tooltip));
        buffer.writeVarInt(nodes.size());
        for (IDataNode node : nodes) {
            buffer.writeResourceLocation(node.getId());
            node.encode(utils, buffer);
        }
    }
}
