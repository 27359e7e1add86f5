// Stand-in for NeoForge's DeferredHolder: a holder known by its id before its entry is registered; bound when its DeferredRegister fills the registry.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    private Holder<R> holder;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    void bind(Holder<R> registered) {
        this.holder = registered;
    }

    /** The registry's own holder of the entry: maps keyed by holders are keyed by that one. */
    @Override
    public Holder<R> getDelegate() {
        if (holder == null) throw new IllegalStateException("Registry entry not present yet: " + key.location());
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        return (T) getDelegate().value();
    }

    @Override
    public R value() {
        return getDelegate().value();
    }

    @Override
    public boolean isBound() {
        return holder != null && holder.isBound();
    }

    @Override
    public Optional<ResourceKey<R>> unwrapKey() {
        return Optional.of(key);
    }

    @Override
    public Stream<TagKey<R>> tags() {
        return getDelegate().tags();
    }

    @Override
    public String toString() {
        return "DeferredHolder{" + key + "}";
    }
}
