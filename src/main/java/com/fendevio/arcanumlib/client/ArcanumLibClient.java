/*
 * Runs a given task later on the client game thread through Minecraft.submit.
 */
package com.fendevio.arcanumlib.client;

import net.minecraft.client.Minecraft;

public class ArcanumLibClient {
    public static void submitTask(Runnable runnable){
        Minecraft.getInstance().submit(runnable);
    }
}
