/*
 * The task completes the future with the name of the thread that runs it, so the test can read
 * which thread ran the task.
 */
package com.fendevio.arcanumlib.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** submitTask hands its task to the client's main thread. */
class ArcanumLibClientTest {
    @Test
    void submitTaskRunsOnTheClientMainThread() throws Exception {
        CompletableFuture<String> thread = new CompletableFuture<>();
        ArcanumLibClient.submitTask(() -> thread.complete(Thread.currentThread().getName()));
        // The ten-second limit turns a task that never runs into a timeout failure instead of a
        // hung test.
        assertEquals("Render thread", thread.get(10, TimeUnit.SECONDS));
    }
}
