/*
 * Loads the mod outside a running game and drives it with one text action per line. The
 * constructor reads fabric.mod.json, instantiates each listed entrypoint class by reflection and
 * runs the main, client, optional datagen and Jade plugins. It then fires the server and client
 * lifecycle events and joins one player on both sides. handle turns a line into calls on the
 * player, world, open screen or Cobblemon and raid events, then flush prints only what was
 * appended since the last flush to the console, block-entity-update, message and sound lists,
 * using one counter per list. tick drives server and client in a fixed order, and the actions that
 * need game time call it.
 */
package net.briretra.cobblekanto.example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokeball.ThrownPokeballHitEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.api.events.starter.StarterChosenEvent;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.mojang.authlib.GameProfile;
import com.necro.raid.dens.common.events.RaidEvents;

import io.netty.buffer.Unpooled;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.kantomodels.KantoModels;
import net.minecraft.class_1043;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1934;
import net.minecraft.class_2170;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2622;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_3917;
import net.minecraft.class_3929;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_355;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_3965;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7157;
import net.minecraft.class_7842;
import net.minecraft.class_7923;
import net.minecraft.class_9129;
import net.minecraft.class_9779;
import net.minecraft.server.MinecraftServer;
import org.lwjgl.glfw.GLFW;
import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.config.IPluginConfig;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;

/**
 * Example host: does Fabric's and the game's part for this mod. It reads fabric.mod.json and calls its entrypoints,
 * starts the stand-in integrated server and client, joins one player, then takes one player action per line and
 * prints what the player and the console see.
 */
public final class ExampleHost {
    public final MinecraftServer server;
    public final class_310 client;
    /**
     * Height of the eyes above the feet, in blocks; lookAt adds it to the feet's y so the pitch is
     * measured from the eyes and not the ground.
     */
    private static final double EYE_HEIGHT = 1.62;
    /**
     * Server-side player; clientPlayer below is a separate object built from the same profile, and
     * flush reads messages from both.
     */
    public final class_3222 player;
    public final class_746 clientPlayer;
    /** Jade's part: the providers the mod's plugin registered, by block class (data providers by block entity class). */
    public final Map<Class<?>, List<Object>> jadeProviders = new LinkedHashMap<>();
    private final PrintStream out;
    /**
     * Each counter is how many entries of its list flush has already printed; flush prints from
     * the counter up to the list's current size and advances it, so every entry appears once. The
     * counters never go back, so if a list shrank, later entries would stay hidden until it grew
     * past the counter again.
     */
    private int seenMessages;
    private int seenClientMessages;
    private int seenSounds;
    private int seenConsole;
    private int seenBlockEntityUpdates;
    /**
     * Screen printed last; flush compares the open screen against it by reference to spot a newly
     * opened or closed screen.
     */
    private class_437 shownScreen;
    /**
     * Block position at the last flush; it is null before the first flush, so the join prints no
     * move line.
     */
    private class_2338 shownPos;

    private ExampleHost(String playerName, boolean datagen, PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        // The game's bootstrap registers the vanilla blocks and items; then the other mod on the server loads.
        java.util.Objects.requireNonNull(class_1802.field_8162);
        KantoModels.register();
        // Each entrypoint key maps to an array of class names, read once here.
        JsonObject entrypoints = readModJson().getAsJsonObject("entrypoints");
        // Every main initializer runs before any client initializer, so client code can rely on
        // what main registered.
        for (Object main : instances(entrypoints, "main")) {
            ((ModInitializer) main).onInitialize();
        }
        for (Object clientMain : instances(entrypoints, "client")) {
            ((ClientModInitializer) clientMain).onInitializeClient();
        }
        // Datagen entrypoints run only with the flag, each with a fresh FabricDataGenerator.
        if (datagen) {
            for (Object generator : instances(entrypoints, "fabric-datagen")) {
                ((DataGeneratorEntrypoint) generator).onInitializeDataGenerator(new FabricDataGenerator());
            }
        }
        // Both registration lambdas write into the same map, so common and client providers for
        // one target class share a list in registration order; a provider registered both ways
        // appears twice, which jade() removes with distinct().
        for (Object plugin : instances(entrypoints, "jade")) {
            IWailaCommonRegistration common = (provider, target) -> jadeProviders.computeIfAbsent(target, k -> new ArrayList<>()).add(provider);
            IWailaClientRegistration clientSide = (provider, target) -> jadeProviders.computeIfAbsent(target, k -> new ArrayList<>()).add(provider);
            ((IWailaPlugin) plugin).register(common);
            ((IWailaPlugin) plugin).registerClient(clientSide);
        }

        // The server is built only after every entrypoint ran, so listeners registered in
        // initializers are in place when the command, world-load and start events fire below.
        server = new MinecraftServer();
        // Command callbacks receive the server's dispatcher before any world loads, together with
        // an empty class_7157 and one constant of class_5364.
        CommandRegistrationCallback.EVENT.invoker().register(server.method_3734().method_9235(), new class_7157() { },
                class_2170.class_5364.field_25421);
        // The world-load event fires once per world, and SERVER_STARTED only after all of them.
        for (class_3218 world : server.method_3738()) {
            ServerWorldEvents.LOAD.invoker().onWorldLoad(server, world);
        }
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);

        client = new class_310();
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(client);

        class_3218 overworld = server.method_30002();
        // Offline-style id: a name-based UUID from "OfflinePlayer:" plus the name, so the same
        // name, e.g. Steve, gives the same UUID on every run.
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + playerName).getBytes(StandardCharsets.UTF_8)), playerName);
        player = new class_3222(server, overworld, profile);
        // Spawns at the centre of block 0 64 0.
        player.setPosition(0.5, 64, 0.5);
        server.method_3760().add(player);
        // The client world wraps the very same overworld object, so the client reads the server's
        // blocks directly.
        client.field_1687 = new class_638(overworld);
        clientPlayer = new class_746(client.field_1687, profile);
        client.field_1724 = clientPlayer;
        // Networking is connected before the JOIN event so packets that join listeners send reach
        // the client.
        ClientPlayNetworking.connect(player);
        // The screen listener is set before JOIN as well, so a screen opened by a join handler is
        // shown on the client.
        class_3222.screenOpenListener = this::showHandledScreen;
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.networkHandler, ServerPlayNetworking.getSender(player), server);
        out.println(playerName + " joined the game");
        // Prints what the join produced and records the starting position for later move lines.
        flush();
    }

    /** Starts the mod and joins a player; datagen runs the fabric-datagen entrypoints too. */
    public static ExampleHost start(String playerName, boolean datagen, PrintStream out) {
        // Reflection failures while loading entrypoints become unchecked, so callers need no
        // throws clause.
        try {
            return new ExampleHost(playerName, datagen, out);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load an entrypoint: " + e, e);
        }
    }

    public static void main(String[] args) throws IOException {
        // The flag may stand anywhere; the name is the first argument not starting with "--", else
        // Steve. Example: "--datagen Alex" gives datagen true and the name Alex.
        boolean datagen = List.of(args).contains("--datagen");
        String name = List.of(args).stream().filter(a -> !a.startsWith("--")).findFirst().orElse("Steve");
        ExampleHost host = start(name, datagen, System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Reads until end of input; each line is one action, handled in order.
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            host.handle(line);
        }
    }

    /** Runs one player action and prints what it showed. */
    public void handle(String line) {
        // An empty or blank line splits into one empty word, which the first case ignores.
        String[] words = line.trim().split("\\s+");
        // Any RuntimeException inside an action (a bad number, a missing word, an unknown id, no
        // open screen) is printed as one line and the input loop goes on.
        try {
            switch (words[0]) {
                case "" -> { }
                case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                case "op" -> player.setPermissionLevel(4);
                case "deop" -> player.setPermissionLevel(0);
                case "mode" -> player.setGameMode(class_1934.byName(words[1]));
                case "sneak" -> player.setSneaking(words[1].equals("on"));
                // Count defaults to 1: "hold stone 16" gives sixteen, "hold stone" gives one.
                case "hold" -> player.setStackInHand(class_1268.field_5808, new class_1799(item(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 1));
                case "place" -> place(words[1], pos(words, 2));
                case "look" -> lookAt(pos(words, 1));
                // The face is the fifth word and defaults to up: "use 1 64 0 north".
                case "use" -> use(pos(words, 1), words.length > 4 ? side(words[4]) : class_2350.field_11036);
                case "interact" -> interact(words[1]);
                case "screen" -> printScreen();
                // Takes the rest of the trimmed line after "click " so labels with spaces work:
                // "click Save Game" gives "Save Game".
                case "click" -> click(line.trim().substring(6).trim());
                case "clickat" -> clickAt(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                // Splits into at most three parts so the text keeps its spaces: "type 1 hello
                // world" gives field "1" and text "hello world"; with no text it types the empty
                // string.
                case "type" -> type(words[1], line.trim().split("\\s+", 3).length > 2 ? line.trim().split("\\s+", 3)[2] : "");
                case "scroll" -> screen().method_25401(0, 0, 0, words.length > 1 ? Double.parseDouble(words[1]) : -1);
                case "key" -> key(words[1]);
                case "break" -> breakBlock(pos(words, 1));
                case "entities" -> entities(words.length > 1 ? Integer.parseInt(words[1]) : 32);
                case "jade" -> jade(pos(words, 1));
                case "wait" -> waitSeconds(Double.parseDouble(words[1]));
                case "rejoin" -> rejoin();
                case "where" -> where();
                case "capture" -> capture(words[1], words.length > 2 && words[2].equals("shiny"));
                case "ballhit" -> ballHit();
                case "starter" -> starter(words[1]);
                case "raidwin" -> raidWin(words[1], Integer.parseInt(words[2]));
                case "press" -> press(words[1]);
                case "move" -> move(pos(words, 1));
                default -> {
                    // A line starting with "/" lands here because no case matches it; it runs as a
                    // command from the player's source, without the slash.
                    if (line.trim().startsWith("/")) {
                        server.method_3734().method_44252(player.getCommandSource(), line.trim().substring(1));
                    } else {
                        out.println("Unknown action: " + words[0]);
                    }
                }
            }
        } catch (RuntimeException e) {
            out.println("Cannot do that: " + e.getMessage());
        }
        // Flushes even after a failed action so that output the action produced before failing is
        // still shown.
        flush();
    }

    /** One game tick: the server with its worlds, then the client. */
    public void tick(int count) {
        // Per tick: the server, the end-of-tick event of each world, the end-of-server-tick event,
        // then the client and its end-of-tick event.
        for (int i = 0; i < count; i++) {
            server.tick();
            for (class_3218 world : server.method_3738()) {
                ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(world);
            }
            ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
            client.tick();
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        }
    }

    /** Lets real time pass while the game runs at 20 ticks a second (the event timer counts wall-clock time). */
    private void waitSeconds(double seconds) {
        // Seconds become whole ticks by rounding: 1.5 gives 30 ticks and 1.5 s of sleep; 0.02
        // rounds to 0 and does nothing.
        for (long i = Math.round(seconds * 20); i > 0; i--) {
            try {
                // Sleeps before each tick so wall-clock time has passed when the tick's handlers
                // run.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops early; the ticks already run stay done.
                Thread.currentThread().interrupt();
                return;
            }
            tick(1);
        }
    }

    /** Leaves and joins again: the client ticks once without a world (dropping what the server sent), then the join runs anew. */
    private void rejoin() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, client);
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.networkHandler, server);
        client.method_1507(null);
        // The world is kept aside to be put back after the tick without one.
        class_638 world = client.field_1687;
        client.field_1687 = null;
        client.field_1724 = null;
        // This tick sees neither a world nor a player, so client tick handlers run their no-world
        // path.
        client.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        client.field_1687 = world;
        client.field_1724 = clientPlayer;
        // The same server player object and network handler are reused, so state held on the
        // player survives the rejoin.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.networkHandler, ServerPlayNetworking.getSender(player), server);
        out.println(player.method_5477().getString() + " joined the game");
        // One full tick after joining lets listeners act on the new join before flush prints.
        tick(1);
    }

    private void place(String blockId, class_2338 pos) {
        class_1792 item = item(blockId);
        // Only block items can be placed; any other item id fails with a message.
        if (!(item instanceof class_1747 blockItem)) {
            throw new IllegalArgumentException(blockId + " is no block item");
        }
        // Clicks the top of the block below; over air (replaceable) it clicks the spot itself, as the block goes there either way.
        class_2338 clicked = player.method_51469().method_8320(pos.method_10074()).method_45474() ? pos : pos.method_10074();
        // The hit is the centre of the clicked block on its top face.
        class_3965 hit = new class_3965(clicked.method_46558(), class_2350.field_11036, clicked, false);
        // Turns the view first so code that reads the player's view sees the target.
        lookAt(pos);
        // Placement uses a new stack of one of the item rather than the held stack, so what the
        // hand holds neither matters nor changes.
        class_1269 result = blockItem.place(new class_1750(player.method_51469(), player, class_1268.field_5808, new class_1799(blockItem), hit));
        out.println(result.method_23665() ? "Placed " + blockId + " at " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260() : "Cannot place " + blockId + " there");
    }

    /** Right-click on a block face, as the game's interaction code does it. */
    private void use(class_2338 pos, class_2350 side) {
        lookAt(pos);
        class_3965 hit = new class_3965(pos.method_46558(), side, pos, false);
        // The hit is stored on the client too, where lookAt stores its own ray-cast result.
        client.field_1765 = hit;
        // Fabric's block-use listeners get the first say.
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(player, player.method_51469(), class_1268.field_5808, hit);
        // Only when the listeners return class_1269.field_5811 does the block's own onUse run; any
        // other result ends the block part there.
        if (result == class_1269.field_5811) {
            result = player.method_51469().method_8320(pos).onUse(player.method_51469(), player, hit);
        }
        class_1799 stack = player.method_5998(class_1268.field_5808);
        // The held item's own use runs only when the block result fails method_23665 and the hand
        // is not empty.
        if (!result.method_23665() && !stack.method_7960()) {
            stack.method_7909().method_7884(new class_1838(player, class_1268.field_5808, hit));
        }
    }

    /** The client's part of openHandledScreen: the opening data crosses the wire, the client builds its handler and shows the screen registered for its type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void showHandledScreen(class_3222 serverPlayer, class_3908 factory) {
        // Runs from the server player's open hook, so the server handler is already in place; the
        // client handler takes its syncId so both sides match.
        class_1703 served = serverPlayer.currentScreenHandler;
        class_3917 type = served.getType();
        class_1703 handler = type.create(served.syncId, clientPlayer.method_31548());
        // For extended types the opening data is encoded into a buffer and decoded again, as over
        // the network, so the type's codec runs both ways; this handler replaces the plain one.
        if (type instanceof ExtendedScreenHandlerType extended && factory instanceof ExtendedScreenHandlerFactory opening) {
            class_9129 buf = new class_9129(Unpooled.buffer());
            extended.getPacketCodec().encode(buf, opening.getScreenOpeningData(serverPlayer));
            handler = extended.create(served.syncId, clientPlayer.method_31548(), extended.getPacketCodec().decode(buf));
        }
        // The screen opens with the factory's title.
        class_3929.open(type, handler, factory.method_5476());
    }

    /** Breaks a block (it turns to air; its block entity is removed). */
    private void breakBlock(class_2338 pos) {
        // The state is read before removal so the message can name the block that was there.
        class_2680 state = player.method_51469().method_8320(pos);
        player.method_51469().method_8650(pos, false);
        out.println("Broke " + class_7923.field_41175.method_10221(state.method_26204()) + " at " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260());
    }

    /** Lists the entities (players aside) within a radius of the player, as F3 and a look around would show them. */
    private void entities(int radius) {
        // A cube of side twice the radius centred on the player's feet: radius 32 gives a 64-block
        // cube.
        class_238 box = new class_238(player.method_23317() - radius, player.method_23318() - radius, player.method_23321() - radius,
                player.method_23317() + radius, player.method_23318() + radius, player.method_23321() + radius);
        // Every player, this one included, is left out.
        List<class_1297> found = player.method_51469().method_8390(class_1297.class, box, e -> !(e instanceof class_1657));
        for (class_1297 e : found) {
            // Pokémon entities get their level, a shiny mark and "(in battle)" when their battle
            // id resolves to a battle.
            String pokemon = e instanceof PokemonEntity p ? " lv " + p.getPokemon().getLevel() + (p.getPokemon().getShiny() ? " shiny" : "")
                    + (BattleRegistry.getBattle(p.getBattleId()) != null ? " (in battle)" : "") : "";
            // Locale.ROOT keeps the decimal point a dot whatever the system locale.
            out.printf(Locale.ROOT, "[entity] %s%s at %.1f %.1f %.1f%n", e.method_5477().getString(), pokemon, e.method_23317(), e.method_23318(), e.method_23321());
        }
        out.println("[entities] " + found.size() + " within " + radius);
    }

    /** Jade's part: looks at a block and prints its tooltip lines, the server data collected first as Jade does. */
    @SuppressWarnings("unchecked")
    private void jade(class_2338 pos) {
        lookAt(pos);
        class_2586 blockEntity = player.method_51469().method_8321(pos);
        // One empty compound is shared through the accessor: server-data providers fill it first,
        // then tooltip providers read it.
        class_2487 data = new class_2487();
        BlockAccessor accessor = new BlockAccessor() {
            public class_2586 getBlockEntity() { return blockEntity; }
            public class_2487 getServerData() { return data; }
        };
        Object block = player.method_51469().method_8320(pos).method_26204();
        // A provider is picked when its key class matches the block or the block entity;
        // distinct() drops one provider found through both or registered twice, and the order
        // follows registration.
        List<Object> providers = jadeProviders.entrySet().stream().filter(e -> e.getKey().isInstance(block) || e.getKey().isInstance(blockEntity))
                .flatMap(e -> e.getValue().stream()).distinct().toList();
        for (Object provider : providers) {
            // Server data is gathered only when the block has a block entity.
            if (provider instanceof IServerDataProvider<?> serverData && blockEntity != null) {
                ((IServerDataProvider<BlockAccessor>) serverData).appendServerData(data, accessor);
            }
        }
        for (Object provider : providers) {
            if (provider instanceof IBlockComponentProvider component) {
                // Each tooltip line is printed as it is added, with an empty config.
                component.appendTooltip(line -> out.println("[jade] " + line.getString()), accessor, new IPluginConfig() { });
            }
        }
    }

    /** Turns the player's eyes to the middle of a block (the ray casts of commands follow the view). */
    private void lookAt(class_2338 pos) {
        // Horizontal offsets start at the feet, the vertical one at the eyes, all aimed at the
        // block centre.
        double dx = pos.method_10263() + 0.5 - player.method_23317();
        double dy = pos.method_10264() + 0.5 - (player.method_23318() + EYE_HEIGHT);
        double dz = pos.method_10260() + 0.5 - player.method_23321();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        // Yaw is the direction angle minus 90 degrees: a target straight toward +z (dx 0, dz 1)
        // gives atan2 90, so yaw 0; toward +x gives yaw -90.
        player.method_36456((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0));
        // Pitch is the negated elevation, so a target above is negative: dy 1 with horizontal 0
        // gives -90.
        player.method_36457((float) -Math.toDegrees(Math.atan2(dy, horizontal)));
        // The result of a 5-block method_5745 cast from the new view is stored on the client,
        // where use also stores its hit.
        client.field_1765 = player.method_5745(5.0, 0.0f, false);
    }

    /** Right-click on the nearest entity of a type id (e.g. cobblekanto:npc) or with that name. */
    private void interact(String what) {
        class_1297 target = null;
        double best = Double.MAX_VALUE;
        // The box covers 3e7 blocks either way horizontally and y -64 to 320, so the whole world
        // is searched.
        class_238 everywhere = new class_238(-3.0E7, -64, -3.0E7, 3.0E7, 320, 3.0E7);
        for (class_1297 entity : player.method_51469().method_8390(class_1297.class, everywhere, e -> true)) {
            String typeId = String.valueOf(class_7923.field_41177.method_10221(entity.getType()));
            // Matches the full type id, the part after the colon ("npc" matches
            // "cobblekanto:npc"), or the name ignoring case; the player itself never matches.
            if (entity != player && (typeId.equals(what) || typeId.endsWith(":" + what) || entity.method_5477().getString().equalsIgnoreCase(what))) {
                double distance = entity.method_5858(player);
                // Strict less-than keeps the first one found when two are equally near.
                if (distance < best) {
                    best = distance;
                    target = entity;
                }
            }
        }
        if (target == null) {
            throw new IllegalArgumentException("no " + what + " here");
        }
        target.interact(player, class_1268.field_5808);
    }

    /** Clicks the widget that shows this text (a label is text, not a widget to click). */
    private void click(String label) {
        class_437 screen = screen();
        for (class_364 child : screen.method_25396()) {
            // Labels (class_7842) and widgets with field_22764 false are skipped; the label is
            // compared trimmed and ignoring case, and the first match in child order wins.
            if (child instanceof class_339 widget && !(child instanceof class_7842) && widget.field_22764 && widget.method_25369().getString().trim().equalsIgnoreCase(label)) {
                // Clicks at origin plus half the extent on each axis: if method_46426 gives 100
                // and method_25368 gives 20, x is 110.
                clickAt(widget.method_46426() + widget.method_25368() / 2.0, widget.method_46427() + widget.method_25364() / 2.0);
                return;
            }
        }
        throw new IllegalArgumentException("no button '" + label + "' on this screen");
    }

    /** Left click at a point of the screen (for a widget without a label, e.g. a drawn arrow). */
    private void clickAt(double x, double y) {
        class_437 screen = screen();
        // Press then release at the same point with button 0, as one click.
        screen.method_25402(x, y, 0);
        screen.method_25406(x, y, 0);
    }

    /** Types into a text field: its number on the screen (from 1), or its label. */
    private void type(String field, String text) {
        // Only text fields are collected, in the screen's child order, so the numbers skip other
        // widgets.
        List<class_342> fields = new ArrayList<>();
        for (class_364 child : screen().method_25396()) {
            if (child instanceof class_342 textField) {
                fields.add(textField);
            }
        }
        for (int i = 0; i < fields.size(); i++) {
            // A number picks by position from 1: "2" is the second text field; any other word
            // matches the field's label ignoring case.
            if (field.equals(String.valueOf(i + 1)) || fields.get(i).method_25369().getString().equalsIgnoreCase(field)) {
                fields.get(i).method_1852(text);
                return;
            }
        }
        throw new IllegalArgumentException("no text field " + field + " (" + fields.size() + " on this screen)");
    }

    /** Presses a key binding (its translation key, or its last part such as usekeymove) for one client tick. */
    private void key(String name) {
        // Names without a dot get the mod's prefix: usekeymove becomes key.cobblekanto.usekeymove.
        class_304 binding = class_304.byKey(name.contains(".") ? name : "key.cobblekanto." + name);
        if (binding == null) {
            throw new IllegalArgumentException("no key binding " + name);
        }
        binding.press();
        // One tick lets the client tick handlers see the press.
        tick(1);
    }

    /** Presses a keyboard key on the open screen: enter, space, escape, up, down, left or right. */
    private void press(String key) {
        // The index in this list picks the key code at the same index below, so the two lists must
        // stay in the same order.
        int code = List.of("enter", "space", "escape", "up", "down", "left", "right").indexOf(key);
        if (code < 0) {
            throw new IllegalArgumentException("unknown key " + key);
        }
        // Scan code and modifiers are 0.
        screen().method_25404(new int[] {GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_SPACE, GLFW.GLFW_KEY_ESCAPE, GLFW.GLFW_KEY_UP,
                GLFW.GLFW_KEY_DOWN, GLFW.GLFW_KEY_LEFT, GLFW.GLFW_KEY_RIGHT}[code], 0, 0);
    }

    /** The player walks to a block position (the feet there, centred), standing on what is below. */
    private void move(class_2338 pos) {
        // Sets the position at once, with no walking and no check of what is in between; y is the
        // feet's level.
        player.setPosition(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
    }

    /** What the player sees of itself (F3 and the inventory): position, dimension and status effects. */
    private void where() {
        StringBuilder effects = new StringBuilder();
        // Each effect is printed with its method_5584 value as the tick count.
        player.getStatusEffects().values().forEach(e -> effects.append(' ').append(e.getEffectType().comp_349()).append(" (").append(e.method_5584()).append(" ticks)"));
        out.println("[where] " + player.method_5477().getString() + " at " + player.method_23317() + " " + player.method_23318() + " " + player.method_23321()
                + " in " + player.method_37908().method_27983().method_29177() + "; effects:" + (effects.isEmpty() ? " none" : effects));
    }

    /** Cobblemon's capture: a new Pokémon of the species is caught by the player. */
    private void capture(String species, boolean shiny) {
        // Unknown species fail before any Pokémon is made.
        if (PokemonSpecies.INSTANCE.getByName(species) == null) {
            throw new IllegalArgumentException("unknown species " + species);
        }
        // Caught Pokémon are always level 10, owned by the player before the event fires.
        Pokemon pokemon = new Pokemon(PokemonSpecies.INSTANCE.getByName(species), 10);
        pokemon.setShiny(shiny);
        pokemon.setOwnerUUID(player.method_5667());
        CobblemonEvents.POKEMON_CAPTURED.emit(new PokemonCapturedEvent(pokemon, player));
    }

    /** Cobblemon's Poké Ball hit on a wild, uncatchable Pokémon next to the player. */
    private void ballHit() {
        // Always a level-70 mewtwo marked uncatchable; only whether the event was cancelled is
        // reported.
        Pokemon pokemon = new Pokemon(PokemonSpecies.INSTANCE.getByName("mewtwo"), 70);
        pokemon.setUncatchable(true);
        PokemonEntity target = new PokemonEntity(player.method_51469(), pokemon);
        boolean cancelled = CobblemonEvents.THROWN_POKEBALL_HIT.emit(new ThrownPokeballHitEvent(target)).isCanceled();
        out.println("[ballhit] Poké Ball hit uncatchable " + pokemon.getSpecies().getName() + ": " + (cancelled ? "cancelled" : "not cancelled"));
    }

    /** Cobblemon's starter selection: the player picks a starter (the event can cancel it). */
    private void starter(String species) {
        // Only one word reaches here, so the property string is just the species.
        PokemonProperties properties = PokemonProperties.parse(species);
        Pokemon pokemon = properties.create();
        boolean cancelled = CobblemonEvents.STARTER_CHOSEN.emit(new StarterChosenEvent(player, properties, pokemon)).isCanceled();
        out.println("[starter] " + player.method_5477().getString() + " chose " + pokemon.getSpecies().getName() + ": " + (cancelled ? "cancelled" : "given"));
    }

    /** Cobblemon Raid Dens: the player wins a raid against a boss of that species and level, then its default reward follows. */
    private void raidWin(String species, int level) {
        // Species and level become one property string: "pikachu 30" gives "pikachu lvl=30".
        RaidEvents.RaidBoss boss = new RaidEvents.RaidBoss(PokemonProperties.parse(species + " lvl=" + level));
        // The raid end fires as a win before the reward event, as the reward follows the win.
        RaidEvents.RAID_END.emit(new RaidEvents.RaidEndEvent(player, true, null, boss));
        boolean cancelled = RaidEvents.REWARD_POKEMON.emit(new RaidEvents.RewardPokemonEvent(player, boss.getRewardPokemon(player))).isCanceled();
        out.println("[raidwin] default reward " + species + " lvl " + level + ": " + (cancelled ? "cancelled" : "given"));
    }

    private class_437 screen() {
        // Actions on the screen fail with this message when none is open; handle prints it.
        if (client.field_1755 == null) {
            throw new IllegalStateException("no screen is open");
        }
        return client.field_1755;
    }

    /** Prints the open screen (title, texts, widgets) and the HUD. */
    public void printScreen() {
        if (client.field_1755 != null) {
            out.println("[screen] " + client.field_1755.getClass().getSimpleName() + ": " + client.field_1755.method_25440().getString());
            // The rendered screen is indented by two spaces under its title line.
            out.println(client.renderScreen().print().indent(2).stripTrailing());
        }
        // The HUD is drawn afresh on each print at the window's size, and every text drawn is
        // printed.
        class_332 hud = new class_332(client.method_22683().method_4486(), client.method_22683().method_4502());
        HudRenderCallback.EVENT.invoker().onHudRender(hud, class_9779.ZERO);
        for (String text : hud.texts()) {
            out.println("[hud] " + text);
        }
        class_355 tabList = client.field_1705.method_1750();
        // The tab list is printed only when it has a header or a footer.
        if (tabList.getHeader() != null || tabList.getFooter() != null) {
            out.println("[tab list] header " + shown(tabList.getHeader()) + ", footer " + shown(tabList.getFooter()));
        }
        client.method_1531().getTextures().forEach((id, texture) -> {
            // Only class_1043 textures whose method_4525 is set are listed, with both method
            // values as width by height.
            if (texture instanceof class_1043 image && image.method_4525() != null) {
                out.println("[texture] " + id + " " + image.method_4525().method_4307() + "x" + image.method_4525().method_4323());
            }
        });
        // Recording the screen stops flush from printing it a second time.
        shownScreen = client.field_1755;
    }

    /** A tab-list text as shown: its visible words, and how many lines it takes. */
    private static String shown(class_2561 text) {
        // split with -1 keeps trailing empty parts, so "a\n" counts as 2 lines.
        return text == null ? "none" : "\"" + text.getString().strip() + "\" (" + text.getString().split("\n", -1).length + " lines)";
    }

    /** Prints what appeared since the last action: chat and action bar, the console, a newly opened screen. */
    private void flush() {
        // A position line appears only when the block position changed since the last flush.
        if (shownPos != null && !player.method_24515().equals(shownPos)) {
            out.println(player.method_7334().getName() + " is at " + player.method_24515().method_10263() + " " + player.method_24515().method_10264() + " " + player.method_24515().method_10260());
        }
        shownPos = player.method_24515();
        for (; seenConsole < server.consoleMessages.size(); seenConsole++) {
            out.println("[console] " + server.consoleMessages.get(seenConsole));
        }
        for (; seenBlockEntityUpdates < server.blockEntityUpdates.size(); seenBlockEntityUpdates++) {
            class_2622 update = server.blockEntityUpdates.get(seenBlockEntityUpdates);
            class_2338 at = update.getPos();
            out.println("[to client] " + class_7923.field_41181.method_10221(update.getBlockEntityType()) + " at " + at.method_10263() + " " + at.method_10264() + " " + at.method_10260() + ": " + update.getNbt());
        }
        for (; seenMessages < player.messages.size(); seenMessages++) {
            class_3222.Message m = player.messages.get(seenMessages);
            out.println((m.actionBar() ? "[action bar] " : "[chat] ") + m.text().getString());
        }
        // Sounds are read from the client player, not the server one.
        for (; seenSounds < clientPlayer.sounds.size(); seenSounds++) {
            out.println("[sound] " + clientPlayer.sounds.get(seenSounds));
        }
        for (; seenClientMessages < clientPlayer.messages.size(); seenClientMessages++) {
            class_3222.Message m = clientPlayer.messages.get(seenClientMessages);
            out.println((m.actionBar() ? "[action bar] " : "[chat] ") + m.text().getString());
        }
        // Compared by reference, so a new screen object is printed even when it is of the same
        // class as the last one.
        if (client.field_1755 != shownScreen) {
            if (client.field_1755 == null) {
                out.println("[screen closed]");
                shownScreen = null;
            } else {
                printScreen();
            }
        }
    }

    private static class_1792 item(String id) {
        // Ids without a namespace default to minecraft: "stone" becomes "minecraft:stone".
        class_2960 key = class_2960.method_60654(id.contains(":") ? id : "minecraft:" + id);
        // The id is checked before lookup, so an unknown id fails with a message.
        if (!class_7923.field_41178.method_10250(key)) {
            throw new IllegalArgumentException("unknown item " + id);
        }
        return class_7923.field_41178.method_10223(key);
    }

    private static class_2338 pos(String[] words, int from) {
        // Reads three whole numbers from the given index; a missing word throws, and handle
        // reports it.
        return new class_2338(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    private static class_2350 side(String name) {
        for (class_2350 direction : class_2350.values()) {
            // Only the input is lower-cased before the comparison with method_15434.
            if (direction.method_15434().equals(name.toLowerCase(Locale.ROOT))) {
                return direction;
            }
        }
        throw new IllegalArgumentException("unknown face " + name);
    }

    private static JsonObject readModJson() {
        // The file is read from the classpath root; without it nothing can load, so startup stops.
        try (InputStream in = ExampleHost.class.getResourceAsStream("/fabric.mod.json")) {
            if (in == null) {
                throw new IllegalStateException("fabric.mod.json is not on the classpath");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Object> instances(JsonObject entrypoints, String key) throws ReflectiveOperationException {
        List<Object> list = new ArrayList<>();
        JsonArray classes = entrypoints.getAsJsonArray(key);
        // A missing key yields an empty list, so a mod without Jade or datagen entrypoints still
        // starts.
        if (classes != null) {
            for (int i = 0; i < classes.size(); i++) {
                // Each class needs an accessible no-argument constructor; otherwise a reflective
                // exception reaches start, which rethrows it unchecked.
                list.add(Class.forName(classes.get(i).getAsString()).getDeclaredConstructor().newInstance());
            }
        }
        return list;
    }
}
