// Stand-in for NeoForge's LivingDamageEvent (plain stand-in; only what the mod calls).
package net.neoforged.neoforge.event.entity.living;

public class LivingDamageEvent {
}
