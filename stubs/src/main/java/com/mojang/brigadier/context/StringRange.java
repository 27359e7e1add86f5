// Stand-in for Brigadier's StringRange (working replacement): the span of input a suggestion replaces.
package com.mojang.brigadier.context;

public record StringRange(int getStart, int getEnd) {
    public static StringRange between(int start, int end) {
        return new StringRange(start, end);
    }
}
