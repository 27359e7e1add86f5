// Stand-in for Brigadier's IntegerArgumentType (working replacement; only what the mod calls).
package com.mojang.brigadier.arguments;

public class IntegerArgumentType {
}
