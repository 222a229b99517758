// Stand-in for Minecraft's MinecraftServer: worlds by key (the overworld at least), a player manager,
// a tick counter, a command manager and a console that logs. tick() advances the counter and ticks
// every world; the host fires Fabric's server tick events around it.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2622;
import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;

public class MinecraftServer implements Executor {
    private static final Logger LOGGER = LoggerFactory.getLogger("Server");

    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324(this);
    private final class_2170 commandManager = new class_2170();
    // What the console was told, in order (also logged).
    public final List<String> consoleMessages = new ArrayList<>();
    // Block entity update packets sent to the clients, in order.
    public final List<class_2622> blockEntityUpdates = new ArrayList<>();
    private int ticks;

    public MinecraftServer() {
        addWorld(class_1937.field_25179);
    }

    // Host: adds (or returns) the world under a key, e.g. another dimension.
    public class_3218 addWorld(class_5321<class_1937> key) {
        return worlds.computeIfAbsent(key, k -> new class_3218(this, k));
    }

    public void tick() {
        ticks++;
        for (class_3218 world : new ArrayList<>(worlds.values())) {
            world.tick();
        }
    }

    // Runs a task "on the server thread": here, at once, as the host is single-threaded.
    @Override
    public void execute(Runnable task) {
        task.run();
    }

    // getCommandManager / getPlayerManager / getTicks
    public class_2170 method_3734() {
        return commandManager;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public int method_3780() {
        return ticks;
    }

    // getWorlds / getWorld / getOverworld
    public Iterable<class_3218> method_3738() {
        return worlds.values();
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public class_3218 method_30002() {
        return worlds.get(class_1937.field_25179);
    }

    // getCommandSource: the console, permission level 4, at the world origin of the overworld
    public class_2168 method_3739() {
        // The game places its console source at the overworld spawn, not the origin.
        return new class_2168(this, method_30002(), class_243.field_1353, new class_241(0.0f, 0.0f), 4, "Server", null);
    }

    // sendMessage (CommandOutput): the console logs it
    public void method_43496(class_2561 message) {
        String text = message.getString();
        consoleMessages.add(text);
        LOGGER.info(text);
    }
}
