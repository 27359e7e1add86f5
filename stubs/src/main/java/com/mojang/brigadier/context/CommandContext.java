// Stand-in for Brigadier's CommandContext (working replacement; only what the mod calls).
package com.mojang.brigadier.context;

public class CommandContext {
}
