package com.fendevio.arcanumlib.compat.astages;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Pattern;

import net.minecraft.util.StringRepresentable;

/**
 * A pattern matching AStages stage names against a literal name, a
 * {@code *}-wildcard pattern, or a regular expression. Serialized either as a
 * bare string (a literal) or as a {@code {pattern, type}} object:
 *
 * <pre>
 * "stage": "baby_animals"
 * "stage": {"pattern": "mekanism_*", "type": "wildcard"}
 * "stage": {"pattern": "^mek_.*$", "type": "regex"}
 * </pre>
 *
 * Compiled {@link Pattern}s are cached by type and pattern, so the same
 * pattern is compiled only once.
 */
public record StagePattern(String pattern, Type type) {
    /**
     * Keys carry a type prefix, so the same text used as a wildcard and as a regex compiles
     * separately. Literals are never cached.
     */
    private static final Map<String, Pattern> COMPILED = new ConcurrentHashMap<>();

    public enum Type implements StringRepresentable {
        LITERAL, WILDCARD, REGEX;

        @Override
        public String getSerializedName() {
            return this.name().toLowerCase(Locale.ROOT);
        }
    }

    public static final Codec<Type> TYPE_CODEC = StringRepresentable.fromEnum(Type::values);

    /**
     * A bare string decodes as a literal, and an object without type also means literal. When
     * encoding, literals are written back as bare strings and other types as objects.
     */
    public static final Codec<StagePattern> CODEC = Codec.either(
            Codec.STRING,
            RecordCodecBuilder.<StagePattern>create(instance -> instance.group(
                    Codec.STRING.fieldOf("pattern").forGetter(StagePattern::pattern),
                    TYPE_CODEC.optionalFieldOf("type", Type.LITERAL).forGetter(StagePattern::type)
            ).apply(instance, StagePattern::new))
    ).xmap(
            either -> either.map(StagePattern::literal, Function.identity()),
            stage -> stage.type == Type.LITERAL
                    ? Either.<String, StagePattern>left(stage.pattern)
                    : Either.<String, StagePattern>right(stage)
    );

    /** A stage name matched exactly - no wildcard or regex interpretation. */
    public static StagePattern literal(String stage) {
        return new StagePattern(stage, Type.LITERAL);
    }

    /** True when {@code stage} matches this pattern (full-string match). */
    public boolean matches(String stage) {
        return switch (this.type) {
            case LITERAL -> this.pattern.equals(stage);
            // matches() requires the whole stage name to fit, not just a substring.
            case WILDCARD -> COMPILED.computeIfAbsent("wildcard:" + this.pattern, key -> compileWildcard(this.pattern)).matcher(stage).matches();
            // A malformed regex is compiled on the first match, so PatternSyntaxException appears
            // there and not at decode time.
            case REGEX -> COMPILED.computeIfAbsent("regex:" + this.pattern, key -> Pattern.compile(this.pattern)).matcher(stage).matches();
        };
    }

    private static Pattern compileWildcard(String pattern) {
        // The -1 limit keeps trailing empty parts. For example, "mekanism_*" splits into
        // ["mekanism_", ""], giving ^\Qmekanism_\E.*\Q\E$ with the trailing .* kept.
        String[] parts = pattern.split("\\*", -1);
        StringBuilder regex = new StringBuilder("^");
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                regex.append(".*");
            }
            // Quoting makes regex characters in the literal parts, such as dots, match only
            // themselves.
            regex.append(Pattern.quote(parts[i]));
        }
        return Pattern.compile(regex.append('$').toString());
    }
}
