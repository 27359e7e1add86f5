// Stand-in for Minecraft's ContainerComponentManipulator (plain stand-in; only what the mod calls).
package net.minecraft.world.level.storage.loot;

public class ContainerComponentManipulator {
}
