// Stand-in for ALI's client side: decodes the nodes the server sent through the plugins' decoders and makes their widgets.
package com.yanny.ali.plugin.client;

import com.yanny.aci.api.IWidget;
import com.yanny.aci.api.RelativeRect;
import com.yanny.ali.api.IClientRegistry;
import com.yanny.ali.api.IClientUtils;
import com.yanny.ali.api.IDataNode;
import com.yanny.ali.api.IWidgetUtils;
import com.yanny.ali.plugin.common.TooltipCache;
import com.yanny.ali.plugin.common.nodes.EntryNode;
import com.yanny.ali.plugin.common.nodes.GroupNode;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public class AliClient implements IClientRegistry, IClientUtils, IWidgetUtils {
    private final Map<ResourceLocation, IDataNodeFactory> decoders = new HashMap<>();
    private final Map<ResourceLocation, IWidgetFactory> widgets = new HashMap<>();
    private final TooltipCache tooltipCache;

    /** tooltipCache: the server's, which travels with the nodes. ALI's own nodes are registered first. */
    public AliClient(TooltipCache tooltipCache) {
        this.tooltipCache = tooltipCache;
        registerDataNode(GroupNode.ID, GroupNode::new);
        registerDataNode(EntryNode.ID, EntryNode::new);
        registerWidget(GroupNode.ID, NodeWidget::new);
        registerWidget(EntryNode.ID, NodeWidget::new);
    }

    @Override
    public void registerDataNode(ResourceLocation id, IDataNodeFactory factory) {
        decoders.put(id, factory);
    }

    @Override
    public void registerWidget(ResourceLocation id, IWidgetFactory factory) {
        widgets.put(id, factory);
    }

    @Override
    public TooltipCache getTooltipCache() {
        return tooltipCache;
    }

    @Override
    public IDataNode decodeNode(IClientUtils utils, RegistryFriendlyByteBuf buffer) {
        ResourceLocation id = buffer.readResourceLocation();
        IDataNodeFactory decoder = decoders.get(id);
        if (decoder == null) throw new IllegalStateException("No ALI data node decoder for " + id);
        return decoder.decode(utils, buffer);
    }

    @Override
    public IWidget createWidget(IWidgetUtils utils, IDataNode node, RelativeRect rect, int maxWidth) {
        IWidgetFactory factory = widgets.get(node.getId());
        if (factory == null) throw new IllegalStateException("No ALI widget for " + node.getId());
        return factory.create(utils, node, rect, maxWidth);
    }
}
