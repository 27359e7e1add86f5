// Stand-in for Minecraft's TagParser: reads SNBT text ({a:1b,b:"x",c:[1,2]}) into tags.
package net.minecraft.nbt;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.regex.Pattern;

public class TagParser {
    /** A compound written as SNBT text or as plain structured data (a JSON object); encodes as SNBT. */
    public static final Codec<CompoundTag> LENIENT_CODEC = new Codec<>() {
        @Override
        public <T> DataResult<Pair<CompoundTag, T>> decode(DynamicOps<T> ops, T input) {
            DataResult<String> text = ops.getStringValue(input);
            if (text.result().isPresent()) {
                try {
                    return DataResult.success(Pair.of(parseTag(text.result().get()), ops.empty()));
                } catch (CommandSyntaxException e) {
                    return DataResult.error(e::getMessage);
                }
            }
            return CompoundTag.CODEC.decode(ops, input);
        }

        @Override
        public <T> DataResult<T> encode(CompoundTag input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(ops.createString(input.toString()));
        }
    };

    private static final Pattern DOUBLE_UNSUFFIXED = Pattern.compile("[-+]?(?:[0-9]+[.]|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?", Pattern.CASE_INSENSITIVE);
    private static final Pattern INT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)");
    /**
     * Leading zeros and, for b, s and l, decimal forms match here; the game's byte, short and long
     * patterns take only whole numbers without leading zeros, so "01b" is a byte here but a string
     * there.
     */
    private static final Pattern SUFFIXED = Pattern.compile("([-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?)([bslfd])", Pattern.CASE_INSENSITIVE);

    private final String input;
    private int cursor;

    private TagParser(String input) {
        this.input = input;
    }

    public static CompoundTag parseTag(String text) throws CommandSyntaxException {
        TagParser parser = new TagParser(text);
        parser.skipWhitespace();
        CompoundTag tag = parser.readCompound();
        parser.skipWhitespace();
        if (parser.cursor < text.length()) throw parser.error("Unexpected trailing data");
        return tag;
    }

    private CommandSyntaxException error(String message) {
        return new CommandSyntaxException(() -> message, input, cursor);
    }

    private void skipWhitespace() {
        while (cursor < input.length() && Character.isWhitespace(input.charAt(cursor))) cursor++;
    }

    private char peek() {
        return cursor < input.length() ? input.charAt(cursor) : '\0';
    }

    private void expect(char c) throws CommandSyntaxException {
        skipWhitespace();
        if (peek() != c) throw error("Expected '" + c + "'");
        cursor++;
    }

    private Tag readValue() throws CommandSyntaxException {
        skipWhitespace();
        char c = peek();
        if (c == '{') return readCompound();
        if (c == '[') return readList();
        if (c == '"' || c == '\'') return StringTag.valueOf(readQuoted());
        String word = readUnquoted();
        if (word.isEmpty()) throw error("Expected value");
        return typed(word);
    }

    private CompoundTag readCompound() throws CommandSyntaxException {
        expect('{');
        CompoundTag tag = new CompoundTag();
        skipWhitespace();
        while (peek() != '}') {
            skipWhitespace();
            String key = peek() == '"' || peek() == '\'' ? readQuoted() : readUnquoted();
            if (key.isEmpty()) throw error("Expected key");
            expect(':');
            tag.put(key, readValue());
            if (!next()) break;
        }
        expect('}');
        return tag;
    }

    private ListTag readList() throws CommandSyntaxException {
        expect('[');
        skipWhitespace();
        // typed arrays [B;..], [I;..], [L;..] are read as lists of their numbers
        if (cursor + 1 < input.length() && input.charAt(cursor + 1) == ';' && "BIL".indexOf(peek()) >= 0) cursor += 2;
        // For typed arrays the game builds array tags instead and needs elements of the array's
        // own number type, so [B;1,2] is an error there but a list of ints here.
        ListTag list = new ListTag();
        skipWhitespace();
        while (peek() != ']') {
            Tag element = readValue();
            if (!list.isEmpty() && list.getElementType() != element.getId()) throw error("Can't insert mixed types into a list");
            list.add(element);
            if (!next()) break;
        }
        expect(']');
        return list;
    }

    /** After an element: consumes a ',' and tells whether another element may follow. */
    private boolean next() {
        skipWhitespace();
        if (peek() == ',') {
            cursor++;
            skipWhitespace();
            return true;
        }
        return false;
    }

    private String readQuoted() throws CommandSyntaxException {
        char quote = input.charAt(cursor++);
        StringBuilder out = new StringBuilder();
        while (cursor < input.length()) {
            char c = input.charAt(cursor++);
            // Any character after a backslash is kept as is here; the game's reader accepts only
            // the quote or a backslash there and throws on other escapes.
            if (c == '\\' && cursor < input.length()) out.append(input.charAt(cursor++));
            else if (c == quote) return out.toString();
            else out.append(c);
        }
        throw error("Unclosed quoted string");
    }

    private String readUnquoted() {
        int start = cursor;
        while (cursor < input.length()) {
            char c = input.charAt(cursor);
            // Character.isLetterOrDigit also takes non-ASCII letters and digits; the game's reader
            // allows only ASCII letters, digits and _ - . + unquoted, so "é" is read as text here
            // but is an error there.
            if (!(Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.' || c == '+')) break;
            cursor++;
        }
        return input.substring(start, cursor);
    }

    private static Tag typed(String word) {
        try {
            var m = SUFFIXED.matcher(word);
            if (m.matches()) {
                String n = m.group(1);
                return switch (Character.toLowerCase(m.group(2).charAt(0))) {
                    case 'b' -> ByteTag.valueOf(Byte.parseByte(n));
                    case 's' -> ShortTag.valueOf(Short.parseShort(n));
                    case 'l' -> LongTag.valueOf(Long.parseLong(n));
                    case 'f' -> FloatTag.valueOf(Float.parseFloat(n));
                    default -> DoubleTag.valueOf(Double.parseDouble(n));
                };
            }
            if (INT.matcher(word).matches()) return IntTag.valueOf(Integer.parseInt(word));
            if (DOUBLE_UNSUFFIXED.matcher(word).matches()) return DoubleTag.valueOf(Double.parseDouble(word));
        } catch (NumberFormatException ignored) {
            // out of range: kept as text, as the game does
        }
        if (word.equalsIgnoreCase("true")) return ByteTag.ONE;
        if (word.equalsIgnoreCase("false")) return ByteTag.ZERO;
        return StringTag.valueOf(word);
    }
}
