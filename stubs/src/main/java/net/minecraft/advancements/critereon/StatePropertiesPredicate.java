// Stand-in for Minecraft's StatePropertiesPredicate (only named as a type by the code; the loot stand-in has no predicate checks).
package net.minecraft.advancements.critereon;

public class StatePropertiesPredicate {
}
