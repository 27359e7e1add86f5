// Stand-in for DataFixerUpper's RecordCodecBuilder (working replacement): builds a record codec from its fields' MapCodecs.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.MapLike;
import com.mojang.serialization.RecordBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

/**
 * One part of record O holding a value F: either a single field group (a MapCodec and the getter
 * that reads it from O) or several parts combined by a constructor (what Products.apply makes).
 */
public final class RecordCodecBuilder<O, F> {
    /** Marks the record type in Products' first type argument, as in DFU. */
    public interface Mu<O> {
    }

    private final Function<O, F> getter;
    private final MapCodec<F> codec;
    private final List<RecordCodecBuilder<O, ?>> parts;
    private final Function<Object[], F> constructor;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec, List<RecordCodecBuilder<O, ?>> parts, Function<Object[], F> constructor) {
        this.getter = getter;
        this.codec = codec;
        this.parts = parts;
        this.constructor = constructor;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec, null, null);
    }

    /** Used by Products.apply: the parts decoded in order, then handed to the constructor. */
    @SuppressWarnings("unchecked")
    public static <O, R> RecordCodecBuilder<O, R> combine(List<RecordCodecBuilder<?, ?>> parts, Function<Object[], R> constructor) {
        List<RecordCodecBuilder<O, ?>> typed = new ArrayList<>();
        parts.forEach(p -> typed.add((RecordCodecBuilder<O, ?>) p));
        return new RecordCodecBuilder<>(null, null, List.copyOf(typed), constructor);
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return new MapCodec<>() {
            @Override
            public <T> DataResult<O> decode(DynamicOps<T> ops, MapLike<T> input) {
                return record.decode(ops, input);
            }

            @Override
            public <T> RecordBuilder<T> encode(O input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return record.encode(input, ops, prefix);
            }

            @Override
            public String toString() {
                return "RecordCodec";
            }
        };
    }

    private <T> DataResult<F> decode(DynamicOps<T> ops, MapLike<T> input) {
        if (codec != null) {
            return codec.decode(ops, input);
        }
        // Every part is read so that all field errors are reported at once; like DFU, a partial
        // record exists only when every part has a (partial) value.
        Object[] args = new Object[parts.size()];
        List<String> errors = new ArrayList<>();
        boolean complete = true;
        for (int i = 0; i < args.length; i++) {
            DataResult<?> r = parts.get(i).decode(ops, input);
            r.error().ifPresent(e -> errors.add(e.message()));
            Optional<?> value = r.resultOrPartial();
            if (value.isPresent()) {
                args[i] = value.get();
            } else {
                complete = false;
            }
        }
        if (errors.isEmpty()) {
            return DataResult.success(constructor.apply(args));
        }
        String message = String.join("; ", errors);
        return complete ? DataResult.error(() -> message, constructor.apply(args)) : DataResult.error(() -> message);
    }

    private <T> RecordBuilder<T> encode(O input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
        if (codec != null) {
            return codec.encode(getter.apply(input), ops, prefix);
        }
        for (RecordCodecBuilder<O, ?> part : parts) {
            part.encode(input, ops, prefix);
        }
        return prefix;
    }

    /** What the builder lambda receives; group(...) collects the record's fields. */
    public static final class Instance<O> {
        public <T1> Products.P1<Mu<O>, T1> group(RecordCodecBuilder<O, T1> t1) {
            return new Products.P1<>(List.of(t1));
        }

        public <T1, T2> Products.P2<Mu<O>, T1, T2> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
            return new Products.P2<>(List.of(t1, t2));
        }

        public <T1, T2, T3> Products.P3<Mu<O>, T1, T2, T3> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) {
            return new Products.P3<>(List.of(t1, t2, t3));
        }

        public <T1, T2, T3, T4> Products.P4<Mu<O>, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3,
                                                                       RecordCodecBuilder<O, T4> t4) {
            return new Products.P4<>(List.of(t1, t2, t3, t4));
        }

        public <T1, T2, T3, T4, T5> Products.P5<Mu<O>, T1, T2, T3, T4, T5> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3,
                                                                               RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5) {
            return new Products.P5<>(List.of(t1, t2, t3, t4, t5));
        }
    }
}
