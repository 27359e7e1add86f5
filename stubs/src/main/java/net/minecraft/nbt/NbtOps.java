// Stand-in for Minecraft's NbtOps: DynamicOps over NBT tags, so codecs read and write NBT.
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.stream.Stream;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    protected NbtOps() {
    }

    @Override
    public Tag empty() {
        return EndTag.INSTANCE;
    }

    @Override
    public Tag createNumeric(Number value) {
        return DoubleTag.valueOf(value.doubleValue());
    }

    @Override
    public Tag createByte(byte value) {
        return ByteTag.valueOf(value);
    }

    @Override
    public Tag createShort(short value) {
        return ShortTag.valueOf(value);
    }

    @Override
    public Tag createInt(int value) {
        return IntTag.valueOf(value);
    }

    @Override
    public Tag createLong(long value) {
        return LongTag.valueOf(value);
    }

    @Override
    public Tag createFloat(float value) {
        return FloatTag.valueOf(value);
    }

    @Override
    public Tag createDouble(double value) {
        return DoubleTag.valueOf(value);
    }

    @Override
    public Tag createBoolean(boolean value) {
        return ByteTag.valueOf(value);
    }

    @Override
    public Tag createString(String value) {
        return StringTag.valueOf(value);
    }

    @Override
    public Tag createList(Stream<Tag> input) {
        // Always a plain list; the game's NbtOps makes byte, int and long array tags when the
        // elements are bytes, ints or longs.
        ListTag list = new ListTag();
        input.forEach(list::add);
        return list;
    }

    @Override
    public Tag createMap(Stream<Pair<Tag, Tag>> map) {
        CompoundTag tag = new CompoundTag();
        map.forEach(p -> tag.put(p.getFirst().getAsString(), p.getSecond()));
        return tag;
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag s ? DataResult.success(s.value()) : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<Stream<Tag>> getStream(Tag input) {
        return input instanceof ListTag list ? DataResult.success(list.stream()) : DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public DataResult<Stream<Pair<Tag, Tag>>> getMapValues(Tag input) {
        if (input instanceof CompoundTag compound) {
            return DataResult.success(compound.getAllKeys().stream().map(k -> Pair.<Tag, Tag>of(StringTag.valueOf(k), compound.get(k))));
        }
        return DataResult.error(() -> "Not a compound: " + input);
    }

    @Override
    public DataResult<Tag> mergeToMap(Tag map, Tag key, Tag value) {
        if (!(map instanceof CompoundTag) && map != EndTag.INSTANCE) {
            return DataResult.error(() -> "Cannot add a key to a non-compound: " + map, map);
        }
        if (!(key instanceof StringTag name)) {
            return DataResult.error(() -> "Key is not a string: " + key, map);
        }
        CompoundTag out = map instanceof CompoundTag compound ? compound.copy() : new CompoundTag();
        out.put(name.value(), value);
        return DataResult.success(out);
    }

    @Override
    public DataResult<Tag> mergeToList(Tag list, Tag value) {
        if (!(list instanceof ListTag) && list != EndTag.INSTANCE) {
            return DataResult.error(() -> "Cannot append to a non-list: " + list, list);
        }
        ListTag out = list instanceof ListTag l ? l.copy() : new ListTag();
        out.add(value);
        return DataResult.success(out);
    }

    @Override
    public Tag remove(Tag input, String key) {
        if (input instanceof CompoundTag compound) {
            CompoundTag out = compound.copy();
            out.remove(key);
            return out;
        }
        return input;
    }

    @Override
    public <U> U convertTo(DynamicOps<U> outOps, Tag input) {
        if (outOps == this) {
            @SuppressWarnings("unchecked") U same = (U) input;
            return same;
        }
        return switch (input) {
            case CompoundTag c -> convertMap(outOps, c);
            case ListTag l -> convertList(outOps, l);
            case StringTag s -> outOps.createString(s.value());
            case ByteTag b -> outOps.createByte(b.value());
            case ShortTag s -> outOps.createShort(s.value());
            case IntTag i -> outOps.createInt(i.value());
            case LongTag l -> outOps.createLong(l.value());
            case FloatTag f -> outOps.createFloat(f.value());
            case DoubleTag d -> outOps.createDouble(d.value());
            default -> outOps.empty();
        };
    }

    @Override
    public String toString() {
        return "NBT";
    }
}
