// Stand-in for Minecraft's Commands (plain stand-in; only what the mod calls).
package net.minecraft.commands;

public class Commands {
}
