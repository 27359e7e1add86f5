// Stand-in for ALI's IClientRegistry: what a plugin registers for decoding its nodes and showing them on the client.
package com.yanny.ali.api;

import com.yanny.aci.api.IWidget;
import com.yanny.aci.api.RelativeRect;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public interface IClientRegistry {
    @FunctionalInterface
    interface IDataNodeFactory {
        IDataNode decode(IClientUtils utils, RegistryFriendlyByteBuf buffer);
    }

    @FunctionalInterface
    interface IWidgetFactory {
        IWidget create(IWidgetUtils utils, IDataNode entry, RelativeRect rect, int maxWidth);
    }

    void registerDataNode(ResourceLocation id, IDataNodeFactory factory);

    void registerWidget(ResourceLocation id, IWidgetFactory factory);
}
