// Stand-in for Brigadier's ParseResults (working replacement): how far CommandDispatcher.parse got.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class ParseResults<S> {
    final CommandContext<S> context;
    final CommandSyntaxException error;
    // the node whose children complete the input, and where their text starts
    final CommandNode<S> suggestNode;
    final int suggestStart;

    ParseResults(CommandContext<S> context, CommandSyntaxException error, CommandNode<S> suggestNode, int suggestStart) {
        this.context = context;
        this.error = error;
        this.suggestNode = suggestNode;
        this.suggestStart = suggestStart;
    }
}
