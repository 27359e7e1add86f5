// Part of the DataFixerUpper stand-in: the codec implementations behind Codec's factory and default methods.
package com.mojang.serialization;

import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;

final class CodecImpl {
    private CodecImpl() {
    }

    /**
     * Prefixes an error with where it happened: at("ops", "at [0].type: x") gives
     * "at ops[0].type: x". Each "; "-joined error of a record gets its own prefix.
     */
    static String at(String segment, String message) {
        List<String> out = new ArrayList<>();
        for (String part : message.split("; (?=at )")) {
            if (part.startsWith("at ")) {
                String rest = part.substring(3);
                out.add("at " + segment + (rest.startsWith("[") ? "" : ".") + rest);
            } else {
                out.add("at " + segment + ": " + part);
            }
        }
        return String.join("; ", out);
    }

    /** A plain value never merges into a non-empty prefix (e.g. a map). */
    static <T> DataResult<T> mergePrimitive(DynamicOps<T> ops, T prefix, T value) {
        if (prefix == null || prefix.equals(ops.empty())) {
            return DataResult.success(value);
        }
        return DataResult.error(() -> "Cannot write the value " + value + " into " + prefix, value);
    }

    @SuppressWarnings("unchecked")
    static <A> Codec<A> primitive(String name, BiFunction<DynamicOps<Object>, Object, DataResult<A>> read, BiFunction<DynamicOps<Object>, A, Object> write) {
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return read.apply((DynamicOps<Object>) ops, input).map(a -> Pair.of(a, ops.empty()));
            }

            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return mergePrimitive(ops, prefix, (T) write.apply((DynamicOps<Object>) ops, input));
            }

            @Override
            public String toString() {
                return name;
            }
        };
    }

    static Codec<Dynamic<?>> passthrough() {
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<Dynamic<?>, T>> decode(DynamicOps<T> ops, T input) {
                return DataResult.success(Pair.of(new Dynamic<>(ops, input), ops.empty()));
            }

            @Override
            public <T> DataResult<T> encode(Dynamic<?> input, DynamicOps<T> ops, T prefix) {
                return mergePrimitive(ops, prefix, input.convert(ops).getValue());
            }
        };
    }

    static <A> Codec<List<A>> list(Codec<A> element) {
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    // Like DFU: bad elements are reported, the good ones kept as a partial list.
                    List<A> values = new ArrayList<>();
                    List<String> errors = new ArrayList<>();
                    List<T> elements = stream.toList();
                    for (int i = 0; i < elements.size(); i++) {
                        DataResult<A> r = element.parse(ops, elements.get(i));
                        String segment = "[" + i + "]";
                        r.error().ifPresent(e -> errors.add(at(segment, e.message())));
                        r.resultOrPartial().ifPresent(values::add);
                    }
                    Pair<List<A>, T> result = Pair.of(List.copyOf(values), ops.empty());
                    if (errors.isEmpty()) {
                        return DataResult.success(result);
                    }
                    String message = String.join("; ", errors);
                    return DataResult.error(() -> message, result);
                });
            }

            @Override
            public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops, T prefix) {
                List<T> out = new ArrayList<>();
                List<String> errors = new ArrayList<>();
                for (int i = 0; i < input.size(); i++) {
                    DataResult<T> r = element.encodeStart(ops, input.get(i));
                    String segment = "[" + i + "]";
                    r.error().ifPresent(e -> errors.add(at(segment, e.message())));
                    r.resultOrPartial().ifPresent(out::add);
                }
                T list = ops.createList(out.stream());
                if (errors.isEmpty()) {
                    // A non-empty prefix is an error here, while DataFixerUpper's list codec
                    // appends the elements to a list prefix through mergeToList.
                    return mergePrimitive(ops, prefix, list);
                }
                String message = String.join("; ", errors);
                return DataResult.error(() -> message, list);
            }

            @Override
            public String toString() {
                return "List[" + element + "]";
            }
        };
    }

    static <K, V> Codec<Map<K, V>> map(Codec<K> keyCodec, Codec<V> elementCodec) {
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<Map<K, V>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMapValues(input).flatMap(stream -> {
                    // Like lists: bad entries are reported, the good ones kept as a partial map.
                    Map<K, V> values = new LinkedHashMap<>();
                    List<String> errors = new ArrayList<>();
                    stream.forEach(entry -> {
                        String segment = "[" + ops.getStringValue(entry.getFirst()).result().orElse(String.valueOf(entry.getFirst())) + "]";
                        DataResult<K> k = keyCodec.parse(ops, entry.getFirst());
                        DataResult<V> v = elementCodec.parse(ops, entry.getSecond());
                        k.error().ifPresent(e -> errors.add(at(segment, "Bad key: " + e.message())));
                        v.error().ifPresent(e -> errors.add(at(segment, e.message())));
                        if (k.isSuccess() && v.result().isPresent()) {
                            values.put(k.result().get(), v.result().get());
                        }
                    });
                    Pair<Map<K, V>, T> result = Pair.of(Collections.unmodifiableMap(values), ops.empty());
                    if (errors.isEmpty()) {
                        return DataResult.success(result);
                    }
                    String message = String.join("; ", errors);
                    return DataResult.error(() -> message, result);
                });
            }

            @Override
            public <T> DataResult<T> encode(Map<K, V> input, DynamicOps<T> ops, T prefix) {
                RecordBuilder<T> builder = new RecordBuilder<>(ops);
                input.forEach((key, value) -> {
                    DataResult<T> k = keyCodec.encodeStart(ops, key);
                    DataResult<T> v = elementCodec.encodeStart(ops, value);
                    builder.withErrorsFrom(k).withErrorsFrom(v);
                    if (k.isSuccess() && v.isSuccess()) {
                        builder.add(k.result().get(), v.result().get());
                    }
                });
                return builder.build(prefix);
            }
        };
    }

    static <F, S> Codec<Either<F, S>> either(Codec<F> first, Codec<S> second) {
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<Either<F, S>, T>> decode(DynamicOps<T> ops, T input) {
                DataResult<F> a = first.parse(ops, input);
                if (a.isSuccess()) {
                    return a.map(f -> Pair.of(Either.left(f), ops.empty()));
                }
                DataResult<S> b = second.parse(ops, input);
                if (b.isSuccess()) {
                    return b.map(s -> Pair.of(Either.right(s), ops.empty()));
                }
                String message = "Matches neither form: (first) " + a.error().get().message()
                        + " | (second) " + b.error().get().message();
                return DataResult.error(() -> message);
            }

            @Override
            public <T> DataResult<T> encode(Either<F, S> input, DynamicOps<T> ops, T prefix) {
                return input.map(f -> first.encode(f, ops, prefix), s -> second.encode(s, ops, prefix));
            }
        };
    }

    static <N extends Number & Comparable<N>> Function<N, DataResult<N>> range(N min, N max) {
        return value -> value.compareTo(min) >= 0 && value.compareTo(max) <= 0
                ? DataResult.success(value)
                : DataResult.error(() -> "Value " + value + " outside of range [" + min + ", " + max + "]");
    }

    static <A, S> Codec<S> flatXmap(Codec<A> codec, Function<? super A, ? extends DataResult<? extends S>> to,
                                    Function<? super S, ? extends DataResult<? extends A>> from) {
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return codec.decode(ops, input).flatMap(p -> to.apply(p.getFirst()).map(s -> Pair.of((S) s, p.getSecond())));
            }

            @Override
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                return from.apply(input).flatMap(a -> codec.encode(a, ops, prefix));
            }

            @Override
            public String toString() {
                return codec.toString();
            }
        };
    }

    static <A> Codec<A> lazy(Supplier<Codec<A>> supplier) {
        return new Codec<>() {
            private Codec<A> codec;

            private Codec<A> get() {
                if (codec == null) {
                    codec = supplier.get();
                }
                return codec;
            }

            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return get().decode(ops, input);
            }

            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return get().encode(input, ops, prefix);
            }

            @Override
            public String toString() {
                return "Lazy";
            }
        };
    }

    static <A> MapCodec<A> field(String name, Codec<A> codec) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input) {
                T value = input.get(name);
                if (value == null) {
                    return DataResult.error(() -> at(name, "Missing required field"));
                }
                return codec.parse(ops, value).mapError(e -> at(name, e));
            }

            @Override
            public <T> RecordBuilder<T> encode(A input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return prefix.add(name, codec.encodeStart(ops, input));
            }

            @Override
            public String toString() {
                return "Field[" + name + ": " + codec + "]";
            }
        };
    }

    static <A> MapCodec<Optional<A>> optionalField(String name, Codec<A> codec) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, MapLike<T> input) {
                // DataFixerUpper's optional field treats only an absent key as missing and hands
                // any present value, an empty one included, to the element codec.
                T value = input.get(name);
                // An explicit null counts as missing.
                if (value == null || value.equals(ops.empty())) {
                    return DataResult.success(Optional.empty());
                }
                return codec.parse(ops, value).mapError(e -> at(name, e)).map(Optional::of);
            }

            @Override
            public <T> RecordBuilder<T> encode(Optional<A> input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return input.isPresent() ? prefix.add(name, codec.encodeStart(ops, input.get())) : prefix;
            }

            @Override
            public String toString() {
                return "OptionalField[" + name + ": " + codec + "]";
            }
        };
    }

    @SuppressWarnings("unchecked")
    static <A, E> MapCodec<E> dispatch(Codec<A> typeCodec, String typeKey, Function<? super E, ? extends A> type,
                                       Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<E> decode(DynamicOps<T> ops, MapLike<T> input) {
                T typeValue = input.get(typeKey);
                if (typeValue == null) {
                    return DataResult.error(() -> at(typeKey, "Missing required field"));
                }
                return typeCodec.parse(ops, typeValue).mapError(e -> at(typeKey, e)).flatMap(t -> {
                    MapCodec<E> c = (MapCodec<E>) codec.apply(t);
                    return c != null ? c.decode(ops, input) : DataResult.error(() -> at(typeKey, "No codec for type " + typeValue));
                });
            }

            @Override
            public <T> RecordBuilder<T> encode(E input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                A t = type.apply(input);
                MapCodec<E> c = t == null ? null : (MapCodec<E>) codec.apply(t);
                if (c == null) {
                    return prefix.withErrorsFrom(DataResult.error(() -> at(typeKey, "No codec for the type of " + input)));
                }
                prefix.add(typeKey, typeCodec.encodeStart(ops, t));
                return c.encode(input, ops, prefix);
            }

            @Override
            public String toString() {
                return "Dispatch[" + typeKey + ": " + typeCodec + "]";
            }
        };
    }
}
