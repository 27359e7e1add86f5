// Stand-in for ALI's own widgets of its nodes: a group lays its children out in a row, an entry shows its tooltip.
package com.yanny.ali.plugin.client;

import com.yanny.aci.api.IWidget;
import com.yanny.aci.api.RelativeRect;
import com.yanny.aci.api.WidgetDirection;
import com.yanny.aci.tooltip.CoreTooltipUtils;
import com.yanny.aci.tooltip.TooltipLine;
import com.yanny.ali.api.IDataNode;
import com.yanny.ali.api.IWidgetUtils;
import com.yanny.ali.plugin.common.nodes.GroupNode;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public class NodeWidget implements IWidget {
    private static final int SLOT = 18;

    private final IDataNode node;
    private final RelativeRect rect;
    private final List<IWidget> children = new ArrayList<>();

    public NodeWidget(IWidgetUtils utils, IDataNode node, RelativeRect rect, int maxWidth) {
        this.node = node;
        this.rect = rect;
        if (node instanceof GroupNode group) {
            int x = 0;
            int height = SLOT;
            for (IDataNode child : group.nodes()) {
                IWidget widget = utils.createWidget(utils, child, new RelativeRect(rect, x, 0, SLOT, SLOT), maxWidth - x);
                children.add(widget);
                x += widget.getRect().getWidth();
                height = Math.max(height, widget.getRect().getHeight());
            }
            rect.setDimensions(Math.max(x, SLOT), height);
        } else {
            rect.setDimensions(SLOT, SLOT);
        }
    }

    @Override
    public RelativeRect getRect() {
        return rect;
    }

    @Override
    public WidgetDirection getDirection() {
        return WidgetDirection.HORIZONTAL;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        children.forEach(child -> child.render(guiGraphics, mouseX, mouseY));
    }

    /** The child under the mouse shows its own tooltip. */
    @Override
    public List<TooltipLine> getTooltipLines(int mouseX, int mouseY) {
        for (IWidget child : children) {
            RelativeRect r = child.getRect();
            if (mouseX >= r.getX() && mouseX < r.getX() + r.getWidth() && mouseY >= r.getY() && mouseY < r.getY() + r.getHeight()) {
                return child.getTooltipLines(mouseX, mouseY);
            }
        }
        return CoreTooltipUtils.toLines(node.getTooltip(), 0, Minecraft.getInstance().options.advancedItemTooltips,
                TooltipUtils.getStyle(), TooltipUtils.getNumberOptions());
    }
}
