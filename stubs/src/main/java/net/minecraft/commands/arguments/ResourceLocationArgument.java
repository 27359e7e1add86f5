// Stand-in for Minecraft's ResourceLocationArgument (plain stand-in; only what the mod calls).
package net.minecraft.commands.arguments;

public class ResourceLocationArgument {
}
