// Stand-in for Minecraft's SharedSuggestionProvider (plain stand-in; only what the mod calls).
package net.minecraft.commands;

public class SharedSuggestionProvider {
}
