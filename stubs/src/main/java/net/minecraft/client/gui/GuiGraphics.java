// Stand-in for Minecraft's GuiGraphics: the drawing context handed to widgets (the stand-in writes down what it is asked to draw).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;

public class GuiGraphics {
    // Nothing reaches a screen: what was drawn is written down, one line per call, for a run to show.
    private final List<String> drawn = new ArrayList<>();

    /** An entity preview (ALI's GenericUtils.renderEntity draws through it). */
    public void renderEntity(Entity entity, int x, int y, int width, int height, int size) {
        drawn.add("entity " + BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()) + " at " + x + "," + y + " " + width + "x" + height + " size " + size);
    }

    public List<String> drawn() {
        return drawn;
    }
}
