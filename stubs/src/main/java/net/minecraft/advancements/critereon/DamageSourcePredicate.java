// Stand-in for Minecraft's DamageSourcePredicate (plain stand-in; only what the mod calls).
package net.minecraft.advancements.critereon;

public class DamageSourcePredicate {
}
