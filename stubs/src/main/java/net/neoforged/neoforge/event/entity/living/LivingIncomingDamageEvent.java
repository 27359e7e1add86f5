// Stand-in for NeoForge's LivingIncomingDamageEvent (plain stand-in; only what the mod calls).
package net.neoforged.neoforge.event.entity.living;

public class LivingIncomingDamageEvent {
}
