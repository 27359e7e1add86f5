// Stand-in for Brigadier's CommandSyntaxException (working replacement): a command that cannot parse or run.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private static final int CONTEXT_AMOUNT = 10;

    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(Message message) {
        this(message, null, -1);
    }

    /** With the input and cursor, getMessage shows where in the command it failed. */
    public CommandSyntaxException(Message message, String input, int cursor) {
        // no stack trace: these are user errors, thrown and caught on every bad command
        super(message.getString(), null, false, false);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    @Override
    public String getMessage() {
        String context = getContext();
        return context == null ? message.getString() : message.getString() + " at position " + cursor + ": " + context;
    }

    /** The last few characters before the cursor, marked, or null without input. */
    public String getContext() {
        if (input == null || cursor < 0) {
            return null;
        }
        int from = Math.max(0, cursor - CONTEXT_AMOUNT);
        return (from > 0 ? "..." : "") + input.substring(from, Math.min(cursor, input.length())) + "<--[HERE]";
    }

    public String getInput() {
        return input;
    }

    public int getCursor() {
        return cursor;
    }
}
