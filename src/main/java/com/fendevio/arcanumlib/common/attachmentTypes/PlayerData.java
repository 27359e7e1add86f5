/*
 * Per-player attachment whose tick method has an empty body.
 */
package com.fendevio.arcanumlib.common.attachmentTypes;

import net.minecraft.world.entity.player.Player;

public class PlayerData {
    public void tick(Player entity) {}
}
