// Stand-in for Brigadier's CommandDispatcher (working replacement): holds the command tree, parses, runs and completes input.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private static final char SEPARATOR = ' ';

    // the root is never parsed itself; its children are the commands' first words
    private final LiteralCommandNode<S> root = new LiteralCommandNode<>("", null, source -> true);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.error != null) {
            throw parse.error;
        }
        CommandContext<S> context = parse.context;
        if (context.getCommand() == null) {
            String input = context.getInput();
            throw new CommandSyntaxException(() -> "Unknown or incomplete command", input, input.length());
        }
        return context.getCommand().run(context);
    }

    /**
     * Walks the tree word by word: a literal that matches the word wins, otherwise the argument
     * children are tried in registration order and the first that reads the word is taken. Nodes
     * whose requirement the source fails are invisible. Errors are kept for execute.
     */
    public ParseResults<S> parse(String input, S source) {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        CommandSyntaxException error = null;
        // where completions come from: the last node's children after a separator, else its
        // siblings, for the word the input ends in
        CommandNode<S> suggestNode = root;
        int suggestStart = 0;
        while (reader.canRead()) {
            if (node != root) {
                if (reader.peek() != SEPARATOR) {
                    error = new CommandSyntaxException(() -> "Expected a space after the argument, found trailing data", input, reader.getCursor());
                    break;
                }
                reader.skip();
            }
            int start = reader.getCursor();
            suggestNode = node;
            suggestStart = start;
            if (!reader.canRead()) {
                break;
            }
            CommandNode<S> next = null;
            CommandSyntaxException failure = null;
            for (CommandNode<S> child : candidates(node, input.substring(start), source)) {
                try {
                    child.parse(reader, arguments);
                    next = child;
                    break;
                } catch (CommandSyntaxException e) {
                    reader.setCursor(start);
                    failure = failure == null ? e : failure;
                }
            }
            if (next == null) {
                boolean top = node == root;
                error = failure != null ? failure
                        : new CommandSyntaxException(() -> top ? "Unknown command" : "Incorrect argument for command", input, start);
                break;
            }
            suggestNode = node;
            node = next;
        }
        return new ParseResults<>(new CommandContext<>(source, input, arguments, node.getCommand()), error, suggestNode, suggestStart);
    }

    private List<CommandNode<S>> candidates(CommandNode<S> node, String remaining, S source) {
        int space = remaining.indexOf(SEPARATOR);
        CommandNode<S> literal = node.getChild(space < 0 ? remaining : remaining.substring(0, space));
        if (literal instanceof LiteralCommandNode<S> && literal.canUse(source)) {
            return List.of(literal);
        }
        return node.getChildren().stream().filter(child -> child instanceof ArgumentCommandNode<S, ?> && child.canUse(source)).toList();
    }

    /** Completions for the end of the parsed input, merged over every usable child that fits there. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        CommandContext<S> context = parse.context;
        List<CompletableFuture<Suggestions>> parts = new ArrayList<>();
        for (CommandNode<S> child : parse.suggestNode.getChildren()) {
            if (!child.canUse(context.getSource())) {
                continue;
            }
            try {
                parts.add(child.listSuggestions(context, new SuggestionsBuilder(context.getInput(), parse.suggestStart)));
            } catch (CommandSyntaxException e) {
                // a provider that cannot complete here adds nothing
            }
        }
        return CompletableFuture.allOf(parts.toArray(CompletableFuture[]::new))
                .thenApply(done -> Suggestions.merge(parts.stream().map(CompletableFuture::join).toList()));
    }
}
