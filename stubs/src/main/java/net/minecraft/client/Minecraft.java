// Stand-in for Minecraft's client (Minecraft): its main thread, which runs the tasks submitted to it
// in order, and the options and level its widgets read.
package net.minecraft.client;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Options options = new Options();
    /** The level the client shows; none, as the stand-in client joins no world. */
    @Nullable
    public Level level;

    // daemon: a client thread left idle does not keep a server or test JVM alive
    private final ExecutorService mainThread = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "Render thread");
        thread.setDaemon(true);
        return thread;
    });

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public CompletableFuture<Void> submit(Runnable task) {
        return CompletableFuture.runAsync(task, mainThread);
    }
}
