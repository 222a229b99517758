// Stand-in for Minecraft's CommandManager (class_2170): the server's Brigadier dispatcher for
// command sources, and its RegistrationEnvironment (class_5364).
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Builds its own dispatcher and registers summon, execute, tp, spawnpokemon, say and particle,
 * each taking the rest of the line as one greedy string that the private helpers split on spaces;
 * Minecraft's CommandManager registers the full vanilla command set with typed arguments, so its
 * suggestions and argument errors differ from these.
 */
public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    // The host registers its commands and fires the registration callback after creating this.
    // The game's own commands are here only as far as the mod needs them.
    public class_2170() {
        dispatcher.register(method_9247("summon").requires(s -> s.method_9259(2))
                .then(method_9244("entity", StringArgumentType.greedyString())
                        .executes(c -> summon(c.getSource(), StringArgumentType.getString(c, "entity").split(" ")))));
        dispatcher.register(method_9247("execute").requires(s -> s.method_9259(2))
                .then(method_9244("subcommands", StringArgumentType.greedyString())
                        .executes(c -> execute(c.getSource(), StringArgumentType.getString(c, "subcommands")))));
        dispatcher.register(method_9247("tp").requires(s -> s.method_9259(2))
                .then(method_9244("args", StringArgumentType.greedyString())
                        .executes(c -> teleport(c.getSource(), StringArgumentType.getString(c, "args").split(" ")))));
        dispatcher.register(method_9247("spawnpokemon").requires(s -> s.method_9259(2))
                .then(method_9244("properties", StringArgumentType.greedyString())
                        .executes(c -> spawnPokemon(c.getSource(), StringArgumentType.getString(c, "properties")))));
        dispatcher.register(method_9247("say").requires(s -> s.method_9259(2))
                .then(method_9244("message", StringArgumentType.greedyString())
                        .executes(c -> say(c.getSource(), StringArgumentType.getString(c, "message")))));
        // particle <name> ...: nothing is drawn here, the feedback tells it was shown.
        dispatcher.register(method_9247("particle").requires(s -> s.method_9259(2))
                .then(method_9244("particle", StringArgumentType.greedyString())
                        .executes(c -> {
                            String name = StringArgumentType.getString(c, "particle").split(" ")[0];
                            c.getSource().method_9226(() -> class_2561.method_43470("Displaying particle " + name), true);
                            return 1;
                        })));
    }

    // execute (as <player>|at @s|in <dimension>|positioned <x y z>|rotated <yaw pitch>)... run <command>
    private int execute(class_2168 source, String subcommands) throws CommandSyntaxException {
        String[] a = subcommands.split(" ", -1);
        for (int i = 0; i < a.length; i++) {
            switch (a[i]) {
                case "as" -> {
                    // Only an online player's name is taken after as, and only @s after at, unlike
                    // Minecraft's execute, which accepts any entity selector in both places.
                    class_3222 player = source.method_9211().method_3760().getPlayer(a[++i]);
                    if (player == null) throw new CommandSyntaxException("No entity was found");
                    source = source.withEntity(player);
                }
                case "at" -> {
                    if (!a[++i].equals("@s") || source.method_9228() == null) throw new CommandSyntaxException("No entity was found");
                    class_1297 e = source.method_9228();
                    source = source.method_9227((class_3218) e.method_37908()).method_9208(e.method_19538())
                            .method_9216(new class_241(e.method_36455(), e.method_36454()));
                }
                case "in" -> {
                    class_3218 world = source.method_9211().method_3847(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(a[++i])));
                    if (world == null) throw new CommandSyntaxException("Unknown dimension " + a[i]);
                    source = source.method_9227(world);
                }
                case "positioned" -> {
                    class_243 at = source.method_9222();
                    source = source.method_9208(new class_243(coord(a[++i], at.field_1352), coord(a[++i], at.field_1351), coord(a[++i], at.field_1350)));
                }
                case "rotated" -> {
                    float yaw = Float.parseFloat(a[++i]);
                    source = source.method_9216(new class_241(Float.parseFloat(a[++i]), yaw));
                }
                case "run" -> {
                    return dispatcher.execute(String.join(" ", java.util.Arrays.copyOfRange(a, i + 1, a.length)), source);
                }
                default -> throw new CommandSyntaxException("Unknown execute subcommand " + a[i]);
            }
        }
        throw new CommandSyntaxException("Unknown or incomplete command");
    }

    // tp <targets> <x y z> [<yaw> <pitch>]
    private static int teleport(class_2168 source, String[] args) throws CommandSyntaxException {
        if (args.length < 4) throw new CommandSyntaxException("Unknown or incomplete command");
        java.util.List<class_1297> targets = entities(source, args[0]);
        class_243 at = source.method_9222();
        double x = coord(args[1], at.field_1352), y = coord(args[2], at.field_1351), z = coord(args[3], at.field_1350);
        for (class_1297 e : targets) {
            float yaw = args.length > 5 ? Float.parseFloat(args[4]) : e.method_36454();
            float pitch = args.length > 5 ? Float.parseFloat(args[5]) : e.method_36455();
            if (e instanceof class_3222 player) player.method_14251(source.method_9225(), x, y, z, yaw, pitch);
            else e.method_5808(x, y, z, yaw, pitch);
        }
        String who = targets.size() == 1 ? targets.getFirst().method_5477().getString() : targets.size() + " entities";
        source.method_9226(() -> class_2561.method_43470("Teleported " + who + " to " + x + ", " + y + ", " + z), true);
        return targets.size();
    }

    // Targets: @s, @e[type=<id>,limit=<n>] (nearest first) or a player's name.
    private static java.util.List<class_1297> entities(class_2168 source, String selector) throws CommandSyntaxException {
        java.util.List<class_1297> found = new java.util.ArrayList<>();
        if (selector.startsWith("@e")) {
            String type = null;
            int limit = Integer.MAX_VALUE;
            String options = selector.contains("[") ? selector.substring(selector.indexOf('[') + 1, selector.lastIndexOf(']')) : "";
            for (String option : options.split(",")) {
                if (option.startsWith("type=")) type = option.substring(5);
                if (option.startsWith("limit=")) limit = Integer.parseInt(option.substring(6));
            }
            // Only the source's world is searched, while Minecraft's @e without positional options
            // searches every loaded world.
            for (class_1297 e : source.method_9225().method_27909()) {
                // The type option must match the full id text, such as minecraft:pig; Minecraft
                // also accepts the id without its namespace.
                if (type == null || String.valueOf(class_7923.field_41177.method_10221(e.getType())).equals(type)) found.add(e);
            }
            // Sorted nearest first even without a sort option, where Minecraft's @e defaults to
            // arbitrary order.
            found.sort(java.util.Comparator.comparingDouble(e -> e.method_5707(source.method_9222())));
            found = found.subList(0, Math.min(limit, found.size()));
        } else if (selector.equals("@s")) {
            if (source.method_9228() != null) found.add(source.method_9228());
        } else if (source.method_9211().method_3760().getPlayer(selector) != null) {
            found.add(source.method_9211().method_3760().getPlayer(selector));
        }
        if (found.isEmpty()) throw new CommandSyntaxException("No entity was found");
        return found;
    }

    // spawnpokemon <properties> (Cobblemon's command): the Pokémon appears where the command runs.
    private static int spawnPokemon(class_2168 source, String properties) throws CommandSyntaxException {
        com.cobblemon.mod.common.entity.pokemon.PokemonEntity entity;
        try {
            entity = com.cobblemon.mod.common.api.pokemon.PokemonProperties.parse(properties).createEntity(source.method_9225(), null);
        } catch (IllegalArgumentException e) {
            throw new CommandSyntaxException(e.getMessage());
        }
        class_243 at = source.method_9222();
        entity.method_5808(at.field_1352, at.field_1351, at.field_1350, source.getRotation().field_1342, 0);
        source.method_9225().method_8649(entity);
        source.method_9226(() -> class_2561.method_43470("Spawned " + entity.method_5477().getString()), true);
        return 1;
    }

    // A plain or ~relative coordinate.
    private static double coord(String a, double base) {
        return a.startsWith("~") ? base + (a.length() > 1 ? Double.parseDouble(a.substring(1)) : 0) : Double.parseDouble(a);
    }

    // say <message>: "[name] message" to everyone and the console
    private static int say(class_2168 source, String message) {
        source.method_9211().method_3760().method_43514(class_2561.method_43470("[" + source.getName() + "] " + message), false);
        return 1;
    }

    // summon <id> [x y z]
    private static int summon(class_2168 source, String[] args) throws CommandSyntaxException {
        // A bare id gets the minecraft namespace as in Minecraft, but anything after the three
        // coordinates, such as NBT data, is ignored.
        class_2960 id = class_2960.method_60654(args[0].contains(":") ? args[0] : "minecraft:" + args[0]);
        if (!class_7923.field_41177.method_10250(id)) throw new CommandSyntaxException("Unknown entity type " + id);
        class_243 at = source.method_9222();
        if (args.length > 3) at = new class_243(coord(args[1], at.field_1352), coord(args[2], at.field_1351), coord(args[3], at.field_1350));
        class_1297 entity = class_7923.field_41177.method_10223(id).create(source.method_9225());
        entity.setPosition(at.field_1352, at.field_1351, at.field_1350);
        source.method_9225().method_8649(entity);
        source.method_9226(() -> class_2561.method_43470("Summoned new " + entity.method_5477().getString()), true);
        return 1;
    }

    // literal
    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    // argument
    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    // getDispatcher
    public CommandDispatcher<class_2168> method_9235() {
        return dispatcher;
    }

    // executeWithPrefix: runs the command (a leading "/" is dropped); failures go to the source as errors.
    public void method_44252(class_2168 source, String command) {
        String input = command.startsWith("/") ? command.substring(1) : command;
        try {
            dispatcher.execute(input, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        } catch (RuntimeException e) {
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command: " + e));
        }
    }

    public enum class_5364 {
        field_25419, // ALL
        field_25420, // DEDICATED
        field_25421  // INTEGRATED
    }
}
