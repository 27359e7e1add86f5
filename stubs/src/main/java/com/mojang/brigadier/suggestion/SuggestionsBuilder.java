// Stand-in for Brigadier's SuggestionsBuilder (working replacement; only what the mod calls).
package com.mojang.brigadier.suggestion;

public class SuggestionsBuilder {
}
