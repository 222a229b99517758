// Stand-in for Brigadier's CommandDispatcher: merges registered command trees, then parses input
// word by word (literals before arguments, honouring each node's requirement) and runs the
// command of the last node matched.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Brigadier gathers every candidate parse and then picks one, but this stub runs the first child
 * path, in registration order, that consumes the whole input; it also has no redirects or forks.
 */
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Failure failure = new Failure();
        Match<S> match = parseChildren(root, reader, source, new LinkedHashMap<>(), failure);
        if (match == null) throw failure.toException(input);
        // This context holds only the source and the arguments, whereas Brigadier's also records
        // the input, the matched nodes and their ranges.
        return match.command.run(new CommandContext<>(source, match.arguments));
    }

    private record Match<S>(Command<S> command, Map<String, Object> arguments) {
    }

    // The error furthest into the input wins.
    private static final class Failure {
        String message = "Unknown or incomplete command";
        int cursor = -1;
        CommandSyntaxException exception;

        void record(String message, int cursor) {
            if (cursor > this.cursor) {
                this.message = message;
                this.cursor = cursor;
                this.exception = null;
            }
        }

        void record(CommandSyntaxException e, int cursor) {
            if (cursor > this.cursor) {
                this.cursor = cursor;
                this.exception = e;
            }
        }

        CommandSyntaxException toException(String input) {
            return exception != null ? exception : CommandSyntaxException.at(message, input, Math.max(cursor, 0));
        }
    }

    private Match<S> parseChildren(CommandNode<S> node, StringReader reader, S source,
                                   Map<String, Object> arguments, Failure failure) throws CommandSyntaxException {
        int start = reader.getCursor();
        for (CommandNode<S> child : relevantChildren(node, reader)) {
            if (!child.canUse(source)) continue;
            reader.setCursor(start);
            Map<String, Object> childArgs = new LinkedHashMap<>(arguments);
            try {
                child.parse(reader, childArgs);
            } catch (CommandSyntaxException e) {
                failure.record(e, reader.getCursor());
                continue;
            }
            if (!reader.canRead()) {
                if (child.getCommand() != null) return new Match<>(child.getCommand(), childArgs);
                failure.record("Unknown or incomplete command", reader.getCursor());
                continue;
            }
            if (reader.peek() != ' ') {
                failure.record("Expected whitespace to end one argument, but found trailing data", reader.getCursor());
                continue;
            }
            reader.skip();
            Match<S> match = parseChildren(child, reader, source, childArgs, failure);
            if (match != null) return match;
        }
        reader.setCursor(start);
        if (node.getChildren().isEmpty() || failure.cursor < start) {
            failure.record(node == root ? "Unknown command" : "Incorrect argument for command", start);
        }
        return null;
    }

    // A literal that matches the next word exactly hides the argument siblings, as in Brigadier.
    private List<CommandNode<S>> relevantChildren(CommandNode<S> node, StringReader reader) {
        String rest = reader.getRemaining();
        int space = rest.indexOf(' ');
        String word = space < 0 ? rest : rest.substring(0, space);
        CommandNode<S> literal = node.getChild(word);
        if (literal instanceof LiteralCommandNode<S>) return List.of(literal);
        List<CommandNode<S>> result = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (!(child instanceof LiteralCommandNode<S>)) result.add(child);
        }
        return result;
    }
}
