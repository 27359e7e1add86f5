// Stand-in for NeoForge's EntityAttributeModificationEvent (plain stand-in; only what the mod calls).
package net.neoforged.neoforge.event.entity;

public class EntityAttributeModificationEvent {
}
