// Stand-in for Brigadier's CommandSyntaxException: a command failed to parse or run, with a message.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message, null, false, false);
    }

    // The message followed by where in the input it happened, as Brigadier shows it.
    public static CommandSyntaxException at(String message, String input, int cursor) {
        int c = Math.min(Math.max(cursor, 0), input.length());
        String before = input.substring(Math.max(0, c - 10), c);
        return new CommandSyntaxException(message + " at position " + c + ": " + (c > 10 ? "..." : "") + before + "<--[HERE]");
    }
}
