// Stand-in for Minecraft's FriendlyByteBuf (and netty's ByteBuf under it): a growable in-memory byte buffer.
package net.minecraft.network;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FriendlyByteBuf {
    private byte[] bytes = new byte[64];
    private int writerIndex;
    private int readerIndex;

    public FriendlyByteBuf writeByte(int value) {
        if (writerIndex == bytes.length) bytes = Arrays.copyOf(bytes, bytes.length * 2);
        bytes[writerIndex++] = (byte) value;
        return this;
    }

    public byte readByte() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("Read past the end of the buffer");
        return bytes[readerIndex++];
    }

    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        return writeByte(value);
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    // Floats and doubles as their bits, high byte first (ALI's nodes send chances and expressions).
    public FriendlyByteBuf writeFloat(float value) {
        int bits = Float.floatToIntBits(value);
        for (int shift = 24; shift >= 0; shift -= 8) writeByte(bits >>> shift);
        return this;
    }

    public float readFloat() {
        int bits = 0;
        for (int i = 0; i < 4; i++) bits = bits << 8 | (readByte() & 0xFF);
        return Float.intBitsToFloat(bits);
    }

    public FriendlyByteBuf writeDouble(double value) {
        long bits = Double.doubleToLongBits(value);
        for (int shift = 56; shift >= 0; shift -= 8) writeByte((int) (bits >>> shift));
        return this;
    }

    public double readDouble() {
        long bits = 0;
        for (int i = 0; i < 8; i++) bits = bits << 8 | (readByte() & 0xFF);
        return Double.longBitsToDouble(bits);
    }

    public FriendlyByteBuf writeUtf(String text) {
        byte[] utf = text.getBytes(StandardCharsets.UTF_8);
        writeVarInt(utf.length);
        for (byte b : utf) writeByte(b);
        return this;
    }

    public String readUtf() {
        int length = readVarInt();
        // Only the bytes left in the buffer bound the length here, unlike Minecraft's readUtf,
        // which also rejects strings longer than 32767 characters.
        if (length > writerIndex - readerIndex) throw new IndexOutOfBoundsException("String longer than the buffer");
        String text = new String(bytes, readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        return text;
    }

    public FriendlyByteBuf writeResourceLocation(ResourceLocation id) {
        return writeUtf(id.toString());
    }

    public ResourceLocation readResourceLocation() {
        return ResourceLocation.parse(readUtf());
    }

    /** NBT goes as its SNBT text, which reads back to an equal compound. */
    public FriendlyByteBuf writeNbt(CompoundTag tag) {
        // The tag travels as its SNBT text in a length-prefixed string, unlike Minecraft, which
        // writes the tag in binary NBT form, so these bytes do not match the game's wire format.
        return writeUtf(tag.toString());
    }

    public CompoundTag readNbt() {
        try {
            return TagParser.parseTag(readUtf());
        } catch (Exception e) {
            throw new IllegalStateException("Bad NBT in buffer", e);
        }
    }
}
