// Stand-in for Minecraft's RegistryOps: a DynamicOps that passes everything to another and carries the registries, for codecs that look entries up.
package net.minecraft.resources;

import com.mojang.serialization.DelegatingOps;
import com.mojang.serialization.DynamicOps;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;

import java.util.Optional;

public class RegistryOps<T> extends DelegatingOps<T> {
    private final HolderLookup.Provider lookupProvider;

    private RegistryOps(DynamicOps<T> delegate, HolderLookup.Provider lookupProvider) {
        super(delegate);
        this.lookupProvider = lookupProvider;
    }

    public static <T> RegistryOps<T> create(DynamicOps<T> delegate, HolderLookup.Provider lookupProvider) {
        // wrapping RegistryOps again would only hide the inner format
        DynamicOps<T> base = delegate instanceof RegistryOps<T> ops ? ops.delegate : delegate;
        return new RegistryOps<>(base, lookupProvider);
    }

    public <E> Optional<HolderLookup.RegistryLookup<E>> lookup(ResourceKey<? extends Registry<? extends E>> registryKey) {
        return lookupProvider.lookup(registryKey);
    }

    @Override
    public String toString() {
        return "RegistryOps[" + delegate + "]";
    }
}
