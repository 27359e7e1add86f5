// Stand-in for DataFixerUpper's DataResult (working replacement): a value, or an error message with an optional partial value.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

/**
 * Carries either a value or a lazily built error message with an optional partial value, and
 * callers branch on the two records; unlike DataFixerUpper's DataResult, neither case carries a
 * Lifecycle, and lifecycle(), promotePartial and apply2 are absent, so code needing them cannot
 * build against this stub.
 */
public sealed interface DataResult<R> permits DataResult.Success, DataResult.Error {

    static <R> DataResult<R> success(R result) {
        return new Success<>(result);
    }

    static <R> DataResult<R> error(Supplier<String> message) {
        return new Error<>(message, Optional.empty());
    }

    static <R> DataResult<R> error(Supplier<String> message, R partialResult) {
        return new Error<>(message, Optional.of(partialResult));
    }

    Optional<R> result();

    Optional<Error<R>> error();

    /** The value, or the partial value of an error (after reporting the message). */
    Optional<R> resultOrPartial(Consumer<String> onError);

    default Optional<R> resultOrPartial() {
        return resultOrPartial(message -> {
        });
    }

    <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E;

    default R getOrThrow() {
        return getOrThrow(IllegalStateException::new);
    }

    <T> DataResult<T> map(Function<? super R, ? extends T> function);

    <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function);

    DataResult<R> mapError(UnaryOperator<String> function);


    default boolean isSuccess() {
        return this instanceof Success;
    }

    record Success<R>(R value) implements DataResult<R> {
        @Override
        public Optional<R> result() {
            return Optional.of(value);
        }

        @Override
        public Optional<Error<R>> error() {
            return Optional.empty();
        }

        @Override
        public Optional<R> resultOrPartial(Consumer<String> onError) {
            return Optional.of(value);
        }

        @Override
        public <E extends Throwable> R getOrThrow(Function<String, E> exception) {
            return value;
        }

        @Override
        public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
            return new Success<>(function.apply(value));
        }

        @Override
        public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function) {
            return function.apply(value);
        }

        @Override
        public DataResult<R> mapError(UnaryOperator<String> function) {
            return this;
        }

        @Override
        public String toString() {
            return "DataResult.Success[" + value + "]";
        }
    }

    record Error<R>(Supplier<String> messageSupplier, Optional<R> partialValue) implements DataResult<R> {
        public String message() {
            return messageSupplier.get();
        }

        static String join(String a, String b) {
            return a == null ? b : b == null ? a : a + "; " + b;
        }

        @Override
        public Optional<R> result() {
            return Optional.empty();
        }

        @Override
        public Optional<Error<R>> error() {
            return Optional.of(this);
        }

        @Override
        public Optional<R> resultOrPartial(Consumer<String> onError) {
            onError.accept(message());
            return partialValue;
        }

        @Override
        public <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E {
            throw exception.apply(message());
        }

        @Override
        public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
            return new Error<>(messageSupplier, partialValue.map(function));
        }

        @Override
        public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function) {
            if (partialValue.isEmpty()) {
                return new Error<>(messageSupplier, Optional.empty());
            }
            // The partial value goes on through the function; a second failure adds its message.
            DataResult<T> next = function.apply(partialValue.get());
            return switch (next) {
                case Success<T> s -> new Error<>(messageSupplier, Optional.of(s.value()));
                case Error<T> e -> new Error<>(() -> join(message(), e.message()), e.partialValue());
            };
        }

        @Override
        public DataResult<R> mapError(UnaryOperator<String> function) {
            return new Error<>(() -> function.apply(message()), partialValue);
        }

        @Override
        public String toString() {
            return "DataResult.Error['" + message() + "'" + partialValue.map(p -> ": " + p).orElse("") + "]";
        }
    }
}
