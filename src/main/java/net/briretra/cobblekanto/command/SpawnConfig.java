/*
 * Keeps one spawn location (dimension namespace and path, x, y, z, yaw, pitch) and a spawn-command
 * switch in static fields. The first ensureLoaded call reads them from
 * config/cobblekanto/spawn.json, and set and setSpawnCommandEnabled write the whole file back. The
 * getters never load on their own, so ensureLoaded must run first or they return the defaults.
 * Loading starts from defaults and overwrites only the keys the file contains; a missing file is
 * created with those defaults.
 */
package net.briretra.cobblekanto.command;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.briretra.cobblekanto.CobbleKanto;
import net.minecraft.class_2960;
import net.minecraft.server.MinecraftServer;

public final class SpawnConfig {
    private static final Path CONFIG_PATH = Path.of("config", "cobblekanto", "spawn.json");

    private static final String DEFAULT_DIMENSION_NAMESPACE = "minecraft";
    private static final String DEFAULT_DIMENSION_PATH = "overworld";
    private static final double DEFAULT_X = 516.5D;
    private static final double DEFAULT_Y = 96.0D;
    private static final double DEFAULT_Z = 48.5D;
    private static final float DEFAULT_YAW = 0.0F;
    private static final float DEFAULT_PITCH = 0.0F;
    private static final boolean DEFAULT_SPAWN_COMMAND_ENABLED = true;

    private static String dimensionNamespace = DEFAULT_DIMENSION_NAMESPACE;
    private static String dimensionPath = DEFAULT_DIMENSION_PATH;
    private static double x = DEFAULT_X;
    private static double y = DEFAULT_Y;
    private static double z = DEFAULT_Z;
    private static float yaw = DEFAULT_YAW;
    private static float pitch = DEFAULT_PITCH;
    private static boolean spawnCommandEnabled = DEFAULT_SPAWN_COMMAND_ENABLED;

    private static boolean loaded = false;

    private SpawnConfig() {
    }

    /**
     * The flag is set before loading, so a failed load is not retried. Whichever overload runs
     * first decides the state, and a later call that passes a server does not re-read the
     * dimension from it.
     */
    public static void ensureLoaded() {
        if (loaded) return;
        loaded = true;
        loadOrCreate(null);
    }

    public static void ensureLoaded(MinecraftServer server) {
        if (loaded) return;
        loaded = true;
        loadOrCreate(server);
    }

    private static void loadOrCreate(MinecraftServer server) {
        // Defaults come first, so any key missing from the file keeps its default value; with a
        // server, the default dimension comes from that server instead of minecraft:overworld.
        resetToDefaults(server);
        try {
            if (!Files.exists(CONFIG_PATH)) {
                Files.createDirectories(CONFIG_PATH.getParent());
                // A new file holds the values just reset, including a server-derived dimension
                // when a server was given.
                Files.writeString(CONFIG_PATH, toJsonString());
                return;
            }
            // A root that is not a JSON object, or a value of the wrong type below, throws and
            // lands in the catch.
            JsonObject o = JsonParser.parseString(Files.readString(CONFIG_PATH)).getAsJsonObject();
            if (o.has("dimension") && o.get("dimension").isJsonObject()) {
                JsonObject dim = o.getAsJsonObject("dimension");
                if (dim.has("namespace")) dimensionNamespace = dim.get("namespace").getAsString();
                if (dim.has("path")) dimensionPath = dim.get("path").getAsString();
            }
            if (o.has("x")) x = o.get("x").getAsDouble();
            if (o.has("y")) y = o.get("y").getAsDouble();
            if (o.has("z")) z = o.get("z").getAsDouble();
            if (o.has("yaw")) yaw = o.get("yaw").getAsFloat();
            if (o.has("pitch")) pitch = o.get("pitch").getAsFloat();
            if (o.has("spawn_command_enabled")) spawnCommandEnabled = o.get("spawn_command_enabled").getAsBoolean();
        } catch (Exception exception) {
            // Defaults are used, but a file that fails to parse is kept so the edit can be fixed.
            CobbleKanto.LOGGER.error("Failed to load spawn config, using defaults.", exception);
            // Undoes keys applied before the failure, for example a valid x followed by a y that
            // is not a number.
            resetToDefaults(server);
            try {
                if (Files.notExists(CONFIG_PATH)) {
                    Files.createDirectories(CONFIG_PATH.getParent());
                    Files.writeString(CONFIG_PATH, toJsonString());
                }
            } catch (IOException ignoredToo) {
            }
        }
    }

    private static void resetToDefaults(MinecraftServer server) {
        if (server != null) {
            // Takes namespace and path from the class_2960 reached through the server; the catch
            // calls this again, so the fallback dimension matches the normal default.
            class_2960 id = server.method_30002().method_27983().method_29177();
            dimensionNamespace = id.method_12836();
            dimensionPath = id.method_12832();
        } else {
            dimensionNamespace = DEFAULT_DIMENSION_NAMESPACE;
            dimensionPath = DEFAULT_DIMENSION_PATH;
        }
        x = DEFAULT_X;
        y = DEFAULT_Y;
        z = DEFAULT_Z;
        yaw = DEFAULT_YAW;
        pitch = DEFAULT_PITCH;
        spawnCommandEnabled = DEFAULT_SPAWN_COMMAND_ENABLED;
    }

    public static class_2960 dimensionId() {
        return class_2960.method_60655(dimensionNamespace, dimensionPath);
    }

    public static double x() {
        return x;
    }

    public static double y() {
        return y;
    }

    public static double z() {
        return z;
    }

    public static float yaw() {
        return yaw;
    }

    public static float pitch() {
        return pitch;
    }

    public static boolean spawnCommandEnabled() {
        return spawnCommandEnabled;
    }

    /**
     * Fields change before the write, so if the write throws IOException the new values stay in
     * memory while the file keeps the old ones; the command flag is saved unchanged.
     */
    public static void set(class_2960 dimension, double x, double y, double z, float yaw, float pitch) throws IOException {
        dimensionNamespace = dimension.method_12836();
        dimensionPath = dimension.method_12832();
        SpawnConfig.x = x;
        SpawnConfig.y = y;
        SpawnConfig.z = z;
        SpawnConfig.yaw = yaw;
        SpawnConfig.pitch = pitch;
        Files.createDirectories(CONFIG_PATH.getParent());
        Files.writeString(CONFIG_PATH, toJsonString());
    }

    public static void setSpawnCommandEnabled(boolean enabled) throws IOException {
        spawnCommandEnabled = enabled;
        Files.createDirectories(CONFIG_PATH.getParent());
        Files.writeString(CONFIG_PATH, toJsonString());
    }

    /**
     * Numbers use Java's default text form, so 516.5 stays 516.5 and a float yaw of 0 becomes 0.0;
     * every key is written on each save.
     */
    private static String toJsonString() {
        return "{\n" +
                "  \"dimension\": { \"namespace\": \"" + dimensionNamespace + "\", \"path\": \"" + dimensionPath + "\" },\n" +
                "  \"x\": " + x + ",\n" +
                "  \"y\": " + y + ",\n" +
                "  \"z\": " + z + ",\n" +
                "  \"yaw\": " + yaw + ",\n" +
                "  \"pitch\": " + pitch + ",\n" +
                "  \"spawn_command_enabled\": " + spawnCommandEnabled + "\n" +
                "}\n";
    }
}
