// Stand-in for DataFixerUpper's RecordBuilder (working replacement): collects the fields a MapCodec encodes, then builds the map.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.List;

public final class RecordBuilder<T> {
    private final DynamicOps<T> ops;
    private final List<Pair<T, T>> entries = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    public RecordBuilder(DynamicOps<T> ops) {
        this.ops = ops;
    }

    public DynamicOps<T> ops() {
        return ops;
    }

    public RecordBuilder<T> add(T key, T value) {
        entries.add(Pair.of(key, value));
        return this;
    }

    public RecordBuilder<T> add(String key, T value) {
        return add(ops.createString(key), value);
    }

    /** A failed value records its error under the key's path; a partial value is still written. */
    public RecordBuilder<T> add(String key, DataResult<T> value) {
        value.error().ifPresent(e -> errors.add(CodecImpl.at(key, e.message())));
        value.resultOrPartial().ifPresent(v -> add(key, v));
        return this;
    }

    public RecordBuilder<T> withErrorsFrom(DataResult<?> result) {
        result.error().ifPresent(e -> errors.add(e.message()));
        return this;
    }

    /** The fields merged into {@code prefix} (a new map when the prefix is empty). */
    public DataResult<T> build(T prefix) {
        DataResult<T> result;
        if (prefix == null || prefix.equals(ops.empty())) {
            result = DataResult.success(ops.createMap(entries.stream()));
        } else {
            result = DataResult.success(prefix);
            for (Pair<T, T> entry : entries) {
                result = result.flatMap(map -> ops.mergeToMap(map, entry.getFirst(), entry.getSecond()));
            }
        }
        if (errors.isEmpty()) {
            return result;
        }
        String message = String.join("; ", errors);
        return result.resultOrPartial().<DataResult<T>>map(map -> DataResult.error(() -> message, map))
                .orElseGet(() -> DataResult.error(() -> message));
    }
}
