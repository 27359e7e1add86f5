// Stand-in for Minecraft's EntityPredicate (plain stand-in; only what the mod calls).
package net.minecraft.advancements.critereon;

public class EntityPredicate {
}
