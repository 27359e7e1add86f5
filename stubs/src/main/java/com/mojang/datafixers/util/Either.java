// Stand-in for DataFixerUpper's Either (working replacement; only what the mod and Codec.either use).
package com.mojang.datafixers.util;

import java.util.function.Function;

public abstract sealed class Either<L, R> {
    private Either() {
    }

    public static <L, R> Either<L, R> left(L value) {
        return new Left<>(value);
    }

    public static <L, R> Either<L, R> right(R value) {
        return new Right<>(value);
    }

    /**
     * Only map is provided; DataFixerUpper's Either also has left(), right(), mapLeft, mapRight,
     * ifLeft and ifRight, among others.
     */
    public abstract <T> T map(Function<? super L, ? extends T> l, Function<? super R, ? extends T> r);

    private static final class Left<L, R> extends Either<L, R> {
        private final L value;

        Left(L value) {
            this.value = value;
        }

        @Override
        public <T> T map(Function<? super L, ? extends T> l, Function<? super R, ? extends T> r) {
            return l.apply(value);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Left<?, ?> other && java.util.Objects.equals(value, other.value);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hashCode(value);
        }

        @Override
        public String toString() {
            return "Left[" + value + "]";
        }
    }

    private static final class Right<L, R> extends Either<L, R> {
        private final R value;

        Right(R value) {
            this.value = value;
        }

        @Override
        public <T> T map(Function<? super L, ? extends T> l, Function<? super R, ? extends T> r) {
            return r.apply(value);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Right<?, ?> other && java.util.Objects.equals(value, other.value);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hashCode(value);
        }

        @Override
        public String toString() {
            return "Right[" + value + "]";
        }
    }
}
