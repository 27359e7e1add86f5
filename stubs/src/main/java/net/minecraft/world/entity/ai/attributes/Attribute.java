// Stand-in for Minecraft's Attribute: a kind of entity value with a default, a clamp and a sentiment.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.ChatFormatting;

public class Attribute {
    private final double defaultValue;
    private final String descriptionId;
    // Read by the mod through AttributeAccessor.
    private Sentiment sentiment = Sentiment.POSITIVE;

    protected Attribute(String descriptionId, double defaultValue) {
        this.defaultValue = defaultValue;
        this.descriptionId = descriptionId;
    }

    public double getDefaultValue() {
        return defaultValue;
    }

    /** The stand-in has no clients to sync values to. */
    public Attribute setSyncable(boolean syncable) {
        return this;
    }

    public Attribute setSentiment(Sentiment sentiment) {
        this.sentiment = sentiment;
        return this;
    }

    /** Brings a computed value into the attribute's range; the plain attribute keeps it. */
    public double sanitizeValue(double value) {
        return value;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    /** The colour of a tooltip line: whether a positive change reads as good depends on the sentiment. */
    public ChatFormatting getStyle(boolean positive) {
        return sentiment.getStyle(positive);
    }

    public enum Sentiment {
        POSITIVE,
        NEUTRAL,
        NEGATIVE;

        public ChatFormatting getStyle(boolean positive) {
            return switch (this) {
                case POSITIVE -> positive ? ChatFormatting.BLUE : ChatFormatting.RED;
                case NEUTRAL -> ChatFormatting.GRAY;
                case NEGATIVE -> positive ? ChatFormatting.RED : ChatFormatting.BLUE;
            };
        }
    }
}
