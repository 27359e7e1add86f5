// Stand-in for Minecraft's StatePropertiesPredicate (plain stand-in; only what the mod calls).
package net.minecraft.advancements.critereon;

public class StatePropertiesPredicate {
}
