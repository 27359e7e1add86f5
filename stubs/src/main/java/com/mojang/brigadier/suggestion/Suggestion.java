// Stand-in for Brigadier's Suggestion (working replacement): one completion and the input span it replaces.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;

public record Suggestion(StringRange getRange, String getText) {
}
