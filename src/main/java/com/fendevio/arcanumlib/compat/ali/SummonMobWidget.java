/*
 * Draws an 18 by 18 preview of the mob held by a SummonMobNode inside an ALI widget, and shows
 * that node's tooltip on hover. The entity is built on the first render through entity() and then
 * cached. The resolved flag records that creation was attempted, so it is tried at most once per
 * widget, even when it yields nothing.
 */
package com.fendevio.arcanumlib.compat.ali;

import com.fendevio.arcanumlib.ArcanumLib;
import com.yanny.aci.api.IWidget;
import com.yanny.aci.api.Rect;
import com.yanny.aci.api.RelativeRect;
import com.yanny.aci.api.WidgetDirection;
import com.yanny.aci.tooltip.CoreTooltipUtils;
import com.yanny.aci.tooltip.TooltipLine;
import com.yanny.ali.api.IDataNode;
import com.yanny.ali.api.IWidgetUtils;
import com.yanny.ali.compatibility.common.GenericUtils;
import com.yanny.ali.plugin.client.TooltipUtils;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

/**
 * ALI widget that shows a preview of the summoned entity.
 * <p>
 * The entity is created once, lazily, and only living entities are rendered
 * through {@link GenericUtils#renderEntity}.
 */
public class SummonMobWidget implements IWidget {
    private final RelativeRect bounds;
    private final SummonMobNode node;
    private Entity shown;
    /**
     * Set before creation is attempted, so a null result is cached too and the warning below is
     * logged once rather than on every render.
     */
    private boolean resolved;

    public SummonMobWidget(IWidgetUtils utils, IDataNode entry, RelativeRect rect, int ignoredMaxWidth) {
        this.node = (SummonMobNode) entry;
        this.bounds = rect;
        // Fixes the widget at 18 by 18 in the rect it was given; render draws into these same
        // bounds.
        bounds.setDimensions(18, 18);
    }

    @NotNull
    @Override
    public RelativeRect getRect() {
        return bounds;
    }

    @NotNull
    @Override
    public WidgetDirection getDirection() {
        return WidgetDirection.HORIZONTAL;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        Entity entity = entity();
        // A failed creation leaves null, which fails this instanceof, so both that case and
        // non-living entities draw nothing.
        if (!(entity instanceof LivingEntity)) {
            return;
        }
        GenericUtils.renderEntity(entity, new Rect(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()), bounds.getWidth(), guiGraphics, mouseX, mouseY);
    }

    @NotNull
    @Override
    public List<TooltipLine> getTooltipLines(int mouseX, int mouseY) {
        // Passes the client's advanced-tooltips option through, together with ALI's shared style
        // and number options.
        return CoreTooltipUtils.toLines(node.getTooltip(), 0, Minecraft.getInstance().options.advancedItemTooltips,
                TooltipUtils.getStyle(), TooltipUtils.getNumberOptions());
    }

    private Entity entity() {
        if (!resolved) {
            resolved = true;
            // Creation needs both a mob type and a loaded client level; if either is absent
            // nothing is made and the warning fires.
            if (node.getMob() != null && Minecraft.getInstance().level != null) {
                shown = node.getMob().create(Minecraft.getInstance().level);
            }
            if (shown == null) {
                ArcanumLib.LOGGER.warn("Failed to create a display target for summon_mob entry: {}", node.getMob());
            }
        }
        return shown;
    }
}
