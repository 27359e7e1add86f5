// Stand-in for Minecraft's CommandSourceStack (plain stand-in; only what the mod calls).
package net.minecraft.commands;

public class CommandSourceStack {
}
