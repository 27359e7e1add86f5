// Stand-in for DataFixerUpper's Codec (working replacement; only what the mod and the stand-ins call).
package com.mojang.serialization;

import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Pair;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/** Decodes values of A from any format a DynamicOps describes, and encodes them back. */
public interface Codec<A> {

    /** The value read from {@code input}, paired with what of the input is left (here: the input). */
    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    /** {@code input} written into {@code prefix} (usually {@link DynamicOps#empty()}). */
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops, input).map(Pair::getFirst);
    }

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return encode(input, ops, ops.empty());
    }

    Codec<Boolean> BOOL = CodecImpl.primitive("Bool", DynamicOps::getBooleanValue, DynamicOps::createBoolean);
    Codec<Integer> INT = CodecImpl.primitive("Int", (ops, t) -> ops.getNumberValue(t).map(Number::intValue), DynamicOps::createInt);
    Codec<Float> FLOAT = CodecImpl.primitive("Float", (ops, t) -> ops.getNumberValue(t).map(Number::floatValue), DynamicOps::createFloat);
    Codec<Double> DOUBLE = CodecImpl.primitive("Double", (ops, t) -> ops.getNumberValue(t).map(Number::doubleValue), DynamicOps::createDouble);
    Codec<String> STRING = CodecImpl.primitive("String", DynamicOps::getStringValue, DynamicOps::createString);
    /** Keeps the value as it is, in its own format. */
    Codec<Dynamic<?>> PASSTHROUGH = CodecImpl.passthrough();

    static <A> Codec<List<A>> list(Codec<A> element) {
        return CodecImpl.list(element);
    }

    default Codec<List<A>> listOf() {
        return list(this);
    }

    /** A map with string-encoded keys (a JSON object / compound tag). */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return CodecImpl.map(keyCodec, elementCodec);
    }

    /** Tries {@code first}, then {@code second}; encodes with the side the Either holds. */
    static <F, S> Codec<Either<F, S>> either(Codec<F> first, Codec<S> second) {
        return CodecImpl.either(first, second);
    }

    static Codec<Float> floatRange(float min, float max) {
        return FLOAT.validate(CodecImpl.range(min, max));
    }

    /** Resolves the codec on first use, so codecs can refer to each other (recursive types). */
    static <A> Codec<A> lazyInitialized(Supplier<Codec<A>> codec) {
        return CodecImpl.lazy(codec);
    }

    /** The value under key {@code name}; decoding fails when the key is missing. */
    default MapCodec<A> fieldOf(String name) {
        return CodecImpl.field(name, this);
    }

    /** Empty when the key is missing; a present but malformed value is an error. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return CodecImpl.optionalField(name, this);
    }

    /** {@code defaultValue} when the key is missing; the default is not written when encoding. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue),
                a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.ofNullable(a));
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        return CodecImpl.flatXmap(this, to, from);
    }

    /** Decoded and encoded values must pass {@code checker}. */
    default Codec<A> validate(Function<A, DataResult<A>> checker) {
        return flatXmap(checker, checker);
    }

    /**
     * Reads {@code typeKey} with this codec, then the rest of the map with the MapCodec that the
     * type names; encoding writes the type key next to the value's own fields.
     */
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return dispatchMap(typeKey, type, codec).codec();
    }

    default <E> Codec<E> dispatch(Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return dispatch("type", type, codec);
    }

    default <E> MapCodec<E> dispatchMap(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return CodecImpl.dispatch(this, typeKey, type, codec);
    }
}
