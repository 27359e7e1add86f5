// Stand-in for Minecraft's ItemPredicate (plain stand-in; only what the mod calls).
package net.minecraft.advancements.critereon;

public class ItemPredicate {
}
