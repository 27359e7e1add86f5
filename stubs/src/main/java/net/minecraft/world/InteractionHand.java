// Stand-in for Minecraft's InteractionHand: the hand an entity holds an item in.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
