// Stand-in for Brigadier's Suggestions (working replacement; only what the mod calls).
package com.mojang.brigadier.suggestion;

public class Suggestions {
}
