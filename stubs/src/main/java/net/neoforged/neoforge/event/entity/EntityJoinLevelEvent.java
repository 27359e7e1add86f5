// Stand-in for NeoForge's EntityJoinLevelEvent (plain stand-in; only what the mod calls).
package net.neoforged.neoforge.event.entity;

public class EntityJoinLevelEvent {
}
