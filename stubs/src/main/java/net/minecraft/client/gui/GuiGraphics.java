// Stand-in for Minecraft's GuiGraphics (plain stand-in; only what the mod calls).
package net.minecraft.client.gui;

public class GuiGraphics {
}
