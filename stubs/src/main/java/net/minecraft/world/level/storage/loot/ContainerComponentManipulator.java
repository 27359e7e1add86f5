// Stand-in for Minecraft's ContainerComponentManipulator (named only, by SetContainerContents).
package net.minecraft.world.level.storage.loot;

public interface ContainerComponentManipulator<T> {
}
