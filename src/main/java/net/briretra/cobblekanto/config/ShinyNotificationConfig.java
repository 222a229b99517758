/*
 * Keeps a single enabled flag for shiny notifications, loaded lazily from
 * config/cobblekanto/shiny_notification.json on first use. isEnabled and setEnabled call
 * ensureLoaded, so the file is read once per process, and setEnabled saves the whole file after
 * each change. The overloads that take a MinecraftServer ignore that argument and forward to the
 * plain versions.
 */
package net.briretra.cobblekanto.config;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.briretra.cobblekanto.CobbleKanto;
import net.minecraft.server.MinecraftServer;

public final class ShinyNotificationConfig {
    private static final Path CONFIG_PATH = Path.of("config", "cobblekanto", "shiny_notification.json");

    private static boolean enabled = true;
    private static boolean loaded = false;

    private ShinyNotificationConfig() {
    }

    public static void ensureLoaded() {
        if (loaded) {
            return;
        }
        // Set before reading, so a failing load is not repeated on every isEnabled call.
        loaded = true;
        loadOrCreate();
    }

    /**
     * The server argument is unused; this behaves exactly like ensureLoaded().
     */
    public static void ensureLoaded(MinecraftServer server) {
        ensureLoaded();
    }

    public static boolean isEnabled() {
        ensureLoaded();
        return enabled;
    }

    public static boolean isEnabled(MinecraftServer server) {
        return isEnabled();
    }

    /**
     * The in-memory value changes before save, so if the write throws, the new value still holds
     * until restart.
     */
    public static void setEnabled(boolean value) throws IOException {
        ensureLoaded();
        enabled = value;
        save();
    }

    public static void setEnabled(MinecraftServer server, boolean value) throws IOException {
        setEnabled(value);
    }

    private static void loadOrCreate() {
        try {
            if (!Files.exists(CONFIG_PATH)) {
                Files.createDirectories(CONFIG_PATH.getParent());
                save();
                return;
            }

            JsonObject obj = JsonParser.parseString(Files.readString(CONFIG_PATH)).getAsJsonObject();

            // An absent key leaves the default of true; a value that is not a boolean throws and
            // goes to the catch.
            if (obj.has("enabled")) {
                enabled = obj.get("enabled").getAsBoolean();
            }
        } catch (Exception ex) {
            // The default is used, but a file that fails to parse is kept so the edit can be fixed.
            CobbleKanto.LOGGER.error("Failed to load shiny notification config, using the default.", ex);
            enabled = true;
            try {
                // Defaults are written only when no file exists, so an unparseable file stays on
                // disk untouched.
                if (Files.notExists(CONFIG_PATH)) {
                    Files.createDirectories(CONFIG_PATH.getParent());
                    save();
                }
            } catch (IOException ignored) {
            }
        }
    }

    private static void save() throws IOException {
        Files.createDirectories(CONFIG_PATH.getParent());
        Files.writeString(CONFIG_PATH, toJsonString());
    }

    /**
     * Produces the key and the boolean inside braces over three lines, for example enabled set to
     * false when notifications are off.
     */
    private static String toJsonString() {
        return "{\n"
                + "  \"enabled\": " + enabled + "\n"
                + "}\n";
    }
}
