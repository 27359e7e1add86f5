// Stand-in for DataFixerUpper's DynamicOps (working replacement): how codecs read and build one data format (JSON, NBT).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    /** The "nothing" value (JSON null, NBT end tag); codecs encode into it as the starting prefix. */
    T empty();

    T createNumeric(Number value);

    default T createByte(byte value) {
        return createNumeric(value);
    }

    default T createShort(short value) {
        return createNumeric(value);
    }

    default T createInt(int value) {
        return createNumeric(value);
    }

    default T createLong(long value) {
        return createNumeric(value);
    }

    default T createFloat(float value) {
        return createNumeric(value);
    }

    default T createDouble(double value) {
        return createNumeric(value);
    }

    default T createBoolean(boolean value) {
        return createByte((byte) (value ? 1 : 0));
    }

    T createString(String value);

    /** A list of the given elements. */
    T createList(Stream<T> input);

    /** A map of the given key/value pairs (keys are strings of this format). */
    T createMap(Stream<Pair<T, T>> map);

    default T createMap(Map<T, T> map) {
        return createMap(map.entrySet().stream().map(e -> Pair.of(e.getKey(), e.getValue())));
    }

    DataResult<Number> getNumberValue(T input);

    default DataResult<Boolean> getBooleanValue(T input) {
        return getNumberValue(input).map(n -> n.byteValue() != 0);
    }

    DataResult<String> getStringValue(T input);

    DataResult<Stream<T>> getStream(T input);

    DataResult<Stream<Pair<T, T>>> getMapValues(T input);

    /** The map view codecs read fields from; keys are looked up by their string value. */
    default DataResult<MapLike<T>> getMap(T input) {
        return getMapValues(input).map(stream -> {
            List<Pair<T, T>> entries = stream.toList();
            Map<String, T> byName = new LinkedHashMap<>();
            for (Pair<T, T> entry : entries) {
                getStringValue(entry.getFirst()).result().ifPresent(key -> byName.put(key, entry.getSecond()));
            }
            return new MapLike<T>() {
                @Override
                public T get(T key) {
                    return getStringValue(key).result().map(byName::get).orElse(null);
                }

                @Override
                public T get(String key) {
                    return byName.get(key);
                }

                @Override
                public Stream<Pair<T, T>> entries() {
                    return entries.stream();
                }

                @Override
                public String toString() {
                    return byName.toString();
                }
            };
        });
    }

    /** A copy of {@code map} (a map or {@link #empty()}) with the entry added. */
    DataResult<T> mergeToMap(T map, T key, T value);

    /** A copy of {@code list} (a list or {@link #empty()}) with the value appended. */
    DataResult<T> mergeToList(T list, T value);

    /** A copy of the map without {@code key}. */
    T remove(T input, String key);

    /** The same data in another format. */
    <U> U convertTo(DynamicOps<U> outOps, T input);

    /** Helper for convertTo: a list of this format rebuilt in another. */
    default <U> U convertList(DynamicOps<U> outOps, T input) {
        List<U> out = new ArrayList<>();
        getStream(input).result().ifPresent(s -> s.forEach(e -> out.add(convertTo(outOps, e))));
        return outOps.createList(out.stream());
    }

    /** Helper for convertTo: a map of this format rebuilt in another. */
    default <U> U convertMap(DynamicOps<U> outOps, T input) {
        List<Pair<U, U>> out = new ArrayList<>();
        getMapValues(input).result().ifPresent(s -> s.forEach(e ->
                out.add(Pair.of(convertTo(outOps, e.getFirst()), convertTo(outOps, e.getSecond())))));
        return outOps.createMap(out.stream());
    }
}
