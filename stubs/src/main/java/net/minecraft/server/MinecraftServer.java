// Stand-in for Minecraft's MinecraftServer: a dedicated server without a world on disk - the
// registries, the data packs' resources (reloadable), one level, the command dispatcher, and a
// task queue that the server thread runs (the server is the Executor of "run on the server thread").
package net.minecraft.server;

import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class MinecraftServer implements Executor, CommandSource {
    // the game's "Worker" threads: where reloads read their files
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "Worker-Main");
        thread.setDaemon(true);
        return thread;
    });

    private final Thread serverThread = Thread.currentThread();
    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    private final RegistryAccess.Frozen registryAccess;
    private final List<Path> modResources;
    private final Consumer<String> console;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Commands commands = new Commands();
    private List<String> dataPacks = List.of();
    private ReloadableResources resources;
    private CompletableFuture<Void> loading = CompletableFuture.completedFuture(null);
    private volatile boolean running = true;

    /**
     * Made on the thread that is to be the server thread.
     *
     * @param modResources the mods' own resource roots, loaded below every data pack
     * @param console      where the console's command feedback is written
     */
    public MinecraftServer(RegistryAccess.Frozen registryAccess, List<Path> modResources, Consumer<String> console) {
        this.registryAccess = registryAccess;
        this.modResources = List.copyOf(modResources);
        this.console = console;
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
    }

    public RegistryAccess.Frozen registryAccess() {
        return registryAccess;
    }

    public ReloadableServerRegistries.Holder reloadableRegistries() {
        return resources.managers().fullRegistries();
    }

    public ReloadableResources getServerResources() {
        return resources;
    }

    public ResourceManager getResourceManager() {
        return resources.resourceManager();
    }

    /** The data pack folders loaded now, as given at start or to the last reload. */
    public List<String> getDataPacks() {
        return dataPacks;
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public Commands getCommands() {
        return commands;
    }

    /** The console: operator level 4, at the world's origin, in the overworld. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, Vec3.ZERO, overworld(), 4, this, null);
    }

    @Override
    public void sendSystemMessage(Component message) {
        console.accept(message.getString());
    }

    /** The first load, at start (the game loads before the server exists, so this is not a "reload"). */
    public void loadResources(Collection<String> packs) {
        managedBlock(load(packs));
    }

    /** Loads the packs anew; the server takes the result on its thread, and the future completes then. */
    public CompletableFuture<Void> reloadResources(Collection<String> packs) {
        return load(packs);
    }

    private CompletableFuture<Void> load(Collection<String> packs) {
        List<String> selected = List.copyOf(packs);
        ResourceManager manager = new ResourceManager(Stream.concat(modResources.stream(), selected.stream().map(Path::of)).toList());
        loading = ReloadableServerResources.loadResources(manager, registryAccess, BACKGROUND, this)
                .thenAcceptAsync(managers -> {
                    dataPacks = selected;
                    resources = new ReloadableResources(manager, managers);
                    managers.updateRegistryTags();
                }, this);
        return loading;
    }

    /**
     * What the game's tick loop does between commands: lets a reload under way finish, running the
     * server thread's tasks meanwhile (a failed reload keeps the old data; its command reported it).
     */
    public void runPendingTasks() {
        managedBlock(loading.exceptionally(error -> null));
    }

    /** Queues the task for the server thread (it runs between commands, or while the thread waits). */
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs queued tasks until the future is done, then the ones left; the future's failure is thrown. */
    public <T> T managedBlock(CompletableFuture<T> future) {
        try {
            while (!future.isDone()) {
                Runnable task = tasks.poll(10, TimeUnit.MILLISECONDS);
                if (task != null) {
                    task.run();
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Interrupted while waiting on the server thread", e);
        }
        runAllTasks();
        return future.join();
    }

    public void runAllTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void halt(boolean waitForShutdown) {
        running = false;
    }

    public record ReloadableResources(ResourceManager resourceManager, ReloadableServerResources managers) {
    }
}
