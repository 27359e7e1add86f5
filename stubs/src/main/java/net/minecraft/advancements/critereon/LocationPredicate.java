// Stand-in for Minecraft's LocationPredicate (plain stand-in; only what the mod calls).
package net.minecraft.advancements.critereon;

public class LocationPredicate {
}
