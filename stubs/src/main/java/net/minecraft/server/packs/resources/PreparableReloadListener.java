// Stand-in for Minecraft's PreparableReloadListener: a part of the server's data that a resource
// reload rebuilds, reading files on a background executor and applying on the server thread.
package net.minecraft.server.packs.resources;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.util.profiling.ProfilerFiller;

public interface PreparableReloadListener {
    CompletableFuture<Void> reload(ResourceManager manager, ProfilerFiller profiler, Executor background, Executor game);
}
