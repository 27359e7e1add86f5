// Stand-in for NeoForge's ICondition (plain stand-in; only what the mod calls).
package net.neoforged.neoforge.common.conditions;

public class ICondition {
}
