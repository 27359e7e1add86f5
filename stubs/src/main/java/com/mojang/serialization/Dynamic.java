// Stand-in for DataFixerUpper's Dynamic (working replacement): a value together with the ops of its format.
package com.mojang.serialization;

import java.util.Objects;

public class Dynamic<T> {
    private final DynamicOps<T> ops;
    private final T value;

    public Dynamic(DynamicOps<T> ops, T value) {
        this.ops = ops;
        this.value = value == null ? ops.empty() : value;
    }

    public T getValue() {
        return value;
    }

    /** The same data in the format of {@code outOps}. */
    @SuppressWarnings("unchecked")
    public <R> Dynamic<R> convert(DynamicOps<R> outOps) {
        return new Dynamic<>(outOps, Objects.equals(ops, outOps) ? (R) value : ops.convertTo(outOps, value));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Dynamic<?> d && ops.equals(d.ops) && value.equals(d.value);
    }

    @Override
    public int hashCode() {
        return 31 * ops.hashCode() + value.hashCode();
    }

    @Override
    public String toString() {
        return String.format("%s %s", ops, value);
    }
}
