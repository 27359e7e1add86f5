// Stand-in for KubeJS's TypeWrapperRegistry: how a script value is turned into the Java type a method expects.
package dev.latvian.mods.kubejs.script;

import com.mojang.serialization.Codec;

import dev.latvian.mods.rhino.Context;

import java.util.HashMap;
import java.util.Map;

public class TypeWrapperRegistry {
    @FunctionalInterface
    public interface Validator {
        boolean accepts(Object from, Class<?> target);
    }

    @FunctionalInterface
    public interface Factory<T> {
        T wrap(Context cx, Object from);
    }

    private record Wrapper<T>(Validator validator, Factory<T> factory) {
    }

    private final Map<Class<?>, Wrapper<?>> wrappers = new HashMap<>();

    public <T> void register(Class<T> target, Validator validator, Factory<T> factory) {
        wrappers.put(target, new Wrapper<>(validator, factory));
    }

    /** A JSON-like script value (map, list, string, number, boolean) decodes through the codec; a T passes as is. */
    public <T> void registerCodec(Class<T> target, Codec<T> codec) {
        register(target, (from, type) -> true,
                (cx, from) -> target.isInstance(from) ? target.cast(from) : codec.parse(cx.ops(), Context.toJson(from)).getOrThrow());
    }

    /** The target's wrapper when it accepts the value, else the value itself when it already is a T. */
    public <T> T wrap(Context cx, Object from, Class<T> target) {
        Wrapper<?> wrapper = wrappers.get(target);
        if (wrapper != null && wrapper.validator().accepts(from, target)) {
            return target.cast(wrapper.factory().wrap(cx, from));
        }
        if (target.isInstance(from)) return target.cast(from);
        throw new IllegalArgumentException("Can't convert " + from + " to " + target.getName());
    }
}
