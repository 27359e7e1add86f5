// Stand-in for ACI's IWidget: one drawn element of the loot view, with its rectangle and tooltip.
package com.yanny.aci.api;

import com.yanny.aci.tooltip.TooltipLine;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;

public interface IWidget {
    RelativeRect getRect();

    WidgetDirection getDirection();

    void render(GuiGraphics guiGraphics, int mouseX, int mouseY);

    List<TooltipLine> getTooltipLines(int mouseX, int mouseY);
}
