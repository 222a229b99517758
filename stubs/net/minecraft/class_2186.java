// Stand-in for Minecraft's EntityArgumentType (class_2186): here only player(), resolved by name
// (or @s for the running player) among the online players.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2186 implements ArgumentType<String> {
    private class_2186() {
    }

    // player
    public static class_2186 method_9305() {
        return new class_2186();
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') {
            reader.skip();
        }
        String name = reader.getString().substring(start, reader.getCursor());
        if (name.isEmpty()) throw new CommandSyntaxException("Expected a player");
        return name;
    }

    // getPlayer
    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String target = context.getArgument(name, String.class);
        class_2168 source = context.getSource();
        if (target.equals("@s")) return source.method_9207();
        class_3222 player = source.method_9211().method_3760().getPlayer(target);
        if (player == null) throw new CommandSyntaxException("No player was found");
        return player;
    }
}
