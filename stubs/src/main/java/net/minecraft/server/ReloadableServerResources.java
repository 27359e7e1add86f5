// Stand-in for Minecraft's ReloadableServerResources: what one resource reload builds from the data
// packs - the registries' tags, the loot tables, and everything NeoForge's reload listeners read.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagKey;
import net.minecraft.util.profiling.InactiveProfiler;
import net.minecraft.util.profiling.ProfilerFiller;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs one data reload: it reads each registry's tags and the loot tables on the background
 * executor, then runs every listener collected through AddReloadListenerEvent, and keeps the tag
 * binders until updateRegistryTags runs them. Unlike the game's class, it builds no recipes,
 * advancements, functions or commands, and its condition context is the empty one rather than one
 * backed by the tags being loaded.
 */
public class ReloadableServerResources {
    private static final Logger LOGGER = LoggerFactory.getLogger(ReloadableServerResources.class);

    // per registry, the tags bound before the first load (see loadTags)
    private static final Map<Registry<?>, Map<?, ?>> DEFAULT_TAGS = new WeakHashMap<>();

    private final ICondition.IContext conditionContext;
    private ReloadableServerRegistries.Holder fullRegistries;
    // binds the tags read from the packs; run on the server thread once the reload is done
    private List<Runnable> tagBinders = List.of();

    private ReloadableServerResources() {
        // the plain condition types (true, not, mod_loaded, ...) need nothing from the context
        this.conditionContext = ICondition.IContext.EMPTY;
    }

    public ICondition.IContext getConditionContext() {
        return conditionContext;
    }

    public ReloadableServerRegistries.Holder fullRegistries() {
        return fullRegistries;
    }

    /**
     * Collects the listeners through AddReloadListenerEvent, reads tags and loot tables on the
     * background executor, then runs every listener (each applies on the game executor).
     */
    public static CompletableFuture<ReloadableServerResources> loadResources(ResourceManager manager, RegistryAccess registries,
                                                                              Executor background, Executor game) {
        ReloadableServerResources resources = new ReloadableServerResources();
        List<PreparableReloadListener> listeners = NeoForge.EVENT_BUS.post(new AddReloadListenerEvent(resources, registries)).getListeners();
        return CompletableFuture.runAsync(() -> {
            List<Runnable> binders = new ArrayList<>();
            registries.registries().forEach(registry -> binders.add(loadTags(manager, registry)));
            resources.tagBinders = binders;
            resources.fullRegistries = ReloadableServerRegistries.load(manager, registries);
        }, background).thenCompose(loaded -> {
            ProfilerFiller profiler = InactiveProfiler.INSTANCE;
            // Every listener starts at once with no shared barrier, so one listener's apply may
            // run before another has prepared; the game holds every apply until all listeners have
            // prepared.
            return CompletableFuture.allOf(listeners.stream()
                    .map(listener -> listener.reload(manager, profiler, background, game))
                    .toArray(CompletableFuture[]::new));
        }).thenApply(done -> resources);
    }

    /**
     * This stub only binds the tags; NeoForge's version of this method also posts
     * TagsUpdatedEvent, which nothing here posts.
     */
    public void updateRegistryTags() {
        tagBinders.forEach(Runnable::run);
    }

    private record Entry(ResourceLocation id, boolean tag, boolean required) {
        static Entry of(JsonElement json) {
            String text = json.isJsonObject() ? json.getAsJsonObject().get("id").getAsString() : json.getAsString();
            boolean required = !json.isJsonObject() || !json.getAsJsonObject().has("required")
                    || json.getAsJsonObject().get("required").getAsBoolean();
            boolean tag = text.startsWith("#");
            return new Entry(ResourceLocation.parse(tag ? text.substring(1) : text), tag, required);
        }
    }

    /**
     * Reads data/<ns>/tags/<registry>/**.json of every pack and resolves nested tags; returns what
     * binds them to the registry. The tags bound before any pack loaded (vanilla defaults that some
     * content classes bind) play the game's own data pack: the lowest one, which a "replace" drops.
     * A tag naming a missing required entry is left out with an error, as in game.
     */
    private static <T> Runnable loadTags(ResourceManager manager, Registry<T> registry) {
        Map<TagKey<T>, List<Holder<T>>> defaults = defaults(registry);
        String directory = Registries.tagsDirPath(registry.key());
        Map<ResourceLocation, List<Entry>> files = new LinkedHashMap<>();
        manager.listResourceStacks(directory, file -> file.getPath().endsWith(".json")).forEach((file, stack) -> {
            String path = file.getPath();
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(file.getNamespace(),
                    path.substring(directory.length() + 1, path.length() - ".json".length()));
            List<Entry> entries = new ArrayList<>();
            defaults.getOrDefault(TagKey.create(registry.key(), id), List.of()).forEach(holder ->
                    holder.unwrapKey().ifPresent(key -> entries.add(new Entry(key.location(), false, true))));
            for (Resource resource : stack) {
                try (Reader reader = resource.openAsReader()) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) {
                        entries.clear();
                    }
                    json.getAsJsonArray("values").forEach(value -> entries.add(Entry.of(value)));
                } catch (Exception e) {
                    LOGGER.error("Couldn't read tag list {} from {} in data pack", id, file, e);
                }
            }
            files.put(id, entries);
        });
        Map<ResourceLocation, Optional<List<Holder<T>>>> resolved = new HashMap<>();
        defaults.forEach((tag, members) -> resolved.put(tag.location(), Optional.of(members)));
        files.keySet().forEach(id -> resolved.remove(id));
        files.keySet().forEach(id -> resolve(id, files, registry, resolved, new HashSet<>()));
        Map<TagKey<T>, List<Holder<T>>> tags = new LinkedHashMap<>();
        resolved.forEach((id, members) -> members.ifPresent(list -> tags.put(TagKey.create(registry.key(), id), list)));
        return () -> registry.bindTags(tags);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> Map<TagKey<T>, List<Holder<T>>> defaults(Registry<T> registry) {
        synchronized (DEFAULT_TAGS) {
            return (Map) DEFAULT_TAGS.computeIfAbsent(registry, key -> {
                Map<TagKey<T>, List<Holder<T>>> bound = new LinkedHashMap<>();
                registry.getTagNames().forEach(tag -> bound.put(tag, registry.getTagOrEmpty(tag)));
                return bound;
            });
        }
    }

    private static <T> Optional<List<Holder<T>>> resolve(ResourceLocation id, Map<ResourceLocation, List<Entry>> files, Registry<T> registry,
                                                         Map<ResourceLocation, Optional<List<Holder<T>>>> resolved, Set<ResourceLocation> visiting) {
        if (resolved.containsKey(id)) {
            return resolved.get(id);
        }
        if (!files.containsKey(id) || !visiting.add(id)) {
            return Optional.empty();
        }
        Set<Holder<T>> members = new LinkedHashSet<>();
        List<String> missing = new ArrayList<>();
        for (Entry entry : files.get(id)) {
            Optional<? extends Collection<Holder<T>>> found = entry.tag()
                    ? resolve(entry.id(), files, registry, resolved, visiting)
                    : registry.getHolder(entry.id()).map(holder -> List.<Holder<T>>of(holder));
            if (found.isPresent()) {
                members.addAll(found.get());
            } else if (entry.required()) {
                missing.add((entry.tag() ? "#" : "") + entry.id());
            }
        }
        Optional<List<Holder<T>>> result = Optional.of(List.copyOf(members));
        if (!missing.isEmpty()) {
            LOGGER.error("Couldn't load tag {} as it is missing following references: {}", id, String.join(", ", missing));
            result = Optional.empty();
        }
        resolved.put(id, result);
        return result;
    }
}
