// Stand-in for ALI's GenericUtils: the entity preview, drawn through the stand-in GuiGraphics.
package com.yanny.ali.compatibility.common;

import com.yanny.aci.api.Rect;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.Entity;

public final class GenericUtils {
    private GenericUtils() {
    }

    /** size: the entity's drawn size in pixels; the mouse position turns its head in game (ignored here). */
    public static void renderEntity(Entity entity, Rect rect, int size, GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.renderEntity(entity, rect.x(), rect.y(), rect.width(), rect.height(), size);
    }
}
