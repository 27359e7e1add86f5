// Stand-in for Minecraft's MappedRegistry: the one concrete registry, entries kept in registration order.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    /**
     * Entries have no numeric ids here, unlike Minecraft's MappedRegistry, which also gives each
     * entry an int id in registration order and can look entries up by it.
     */
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private Map<TagKey<T>, List<Holder<T>>> tags = Map.of();
    private final HolderLookup.RegistryLookup<T> lookup = new HolderLookup.RegistryLookup<>() {
        @Override
        public ResourceKey<? extends Registry<? extends T>> key() {
            return key;
        }

        @Override
        public Stream<Holder.Reference<T>> listElements() {
            return holders();
        }

        @Override
        public Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
            return getHolder(key);
        }
    };

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /** Adds an entry; an id or a value registered twice is an error. */
    public Holder.Reference<T> register(ResourceKey<T> entryKey, T value) {
        // Registration stays open for the registry's whole life in this stub, unlike Minecraft,
        // where register throws once the registry has been frozen.
        if (byId.containsKey(entryKey.location())) {
            throw new IllegalStateException("Duplicate registration in " + key.location() + ": " + entryKey.location());
        }
        if (byValue.containsKey(value)) {
            throw new IllegalStateException("Value registered twice in " + key.location() + ": " + entryKey.location());
        }
        Holder.Reference<T> holder = new Holder.Reference<>(entryKey, value);
        byId.put(entryKey.location(), holder);
        byValue.put(value, holder);
        return holder;
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @Override
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.key().location();
    }

    @Override
    public Optional<ResourceKey<T>> getResourceKey(T value) {
        return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key);
    }

    @Override
    public T get(ResourceLocation id) {
        Holder.Reference<T> holder = byId.get(id);
        return holder == null ? null : holder.value();
    }

    @Override
    public T get(ResourceKey<T> entryKey) {
        return entryKey == null ? null : get(entryKey.location());
    }

    @Override
    public Set<ResourceLocation> keySet() {
        return Collections.unmodifiableSet(byId.keySet());
    }

    @Override
    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        Map<ResourceKey<T>, T> entries = new LinkedHashMap<>();
        byId.values().forEach(h -> entries.put(h.key(), h.value()));
        return Collections.unmodifiableSet(entries.entrySet());
    }

    @Override
    public int size() {
        return byId.size();
    }

    @Override
    public Stream<T> stream() {
        return holders().map(Holder.Reference::value);
    }

    @Override
    public Iterator<T> iterator() {
        return stream().iterator();
    }

    @Override
    public Stream<Holder.Reference<T>> holders() {
        return new ArrayList<>(byId.values()).stream();
    }

    @Override
    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> entryKey) {
        return getHolder(entryKey.location());
    }

    @Override
    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id));
    }

    @Override
    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder != null ? holder : Holder.direct(value);
    }

    @Override
    public List<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
        return tags.getOrDefault(tag, List.of());
    }

    @Override
    public Stream<TagKey<T>> getTagNames() {
        return tags.keySet().stream();
    }

    @Override
    public void bindTags(Map<TagKey<T>, List<Holder<T>>> newTags) {
        Map<TagKey<T>, List<Holder<T>>> copy = new LinkedHashMap<>();
        Map<Holder.Reference<T>, Set<TagKey<T>>> byHolder = new IdentityHashMap<>();
        newTags.forEach((tag, members) -> {
            copy.put(tag, List.copyOf(members));
            for (Holder<T> member : members) {
                if (member instanceof Holder.Reference<T> ref) byHolder.computeIfAbsent(ref, r -> new HashSet<>()).add(tag);
            }
        });
        this.tags = copy;
        byId.values().forEach(ref -> ref.bindTags(byHolder.getOrDefault(ref, Set.of())));
    }

    @Override
    public HolderLookup.RegistryLookup<T> asLookup() {
        return lookup;
    }

    @Override
    public String toString() {
        return "Registry[" + key.location() + ", " + byId.size() + " entries]";
    }
}
