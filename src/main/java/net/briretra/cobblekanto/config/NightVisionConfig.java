/*
 * Holds one flag, whether night vision is suppressed while a camera is held, read lazily from
 * config/cobblekanto/night_vision.json the first time it is needed. The getter and the setter both
 * call ensureLoaded first, so the file is read at most once per process. applySyncedValues marks
 * the state as loaded and overwrites the flag without touching disk, so a later ensureLoaded will
 * not read the file over the synced value. The setter writes the whole file back after each
 * change.
 */
package net.briretra.cobblekanto.config;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.briretra.cobblekanto.CobbleKanto;

public final class NightVisionConfig {
    private static final Path CONFIG_PATH = Path.of("config", "cobblekanto", "night_vision.json");

    /**
     * Set before loadOrCreate runs, so a load that fails is not retried on every getter call.
     */
    private static boolean loaded = false;
    /**
     * Default used when the file lacks the key or cannot be parsed.
     */
    private static boolean suppressWhileHoldingCamera = true;

    private NightVisionConfig() {
    }

    public static void ensureLoaded() {
        if (loaded) {
            return;
        }

        loaded = true;
        loadOrCreate();
    }

    public static void applySyncedValues(boolean newSuppressWhileHoldingCamera) {
        loaded = true;
        suppressWhileHoldingCamera = newSuppressWhileHoldingCamera;
    }

    public static boolean isSuppressWhileHoldingCamera() {
        ensureLoaded();
        return suppressWhileHoldingCamera;
    }

    /**
     * The in-memory value changes before save, so if the write throws, the new value still applies
     * for the rest of the session.
     */
    public static void setSuppressWhileHoldingCamera(boolean value) throws IOException {
        ensureLoaded();
        suppressWhileHoldingCamera = value;
        save();
    }

    private static void loadOrCreate() {
        try {
            // Missing file: the directories are created and the current in-memory value is written
            // out as the starting file.
            if (!Files.exists(CONFIG_PATH)) {
                Files.createDirectories(CONFIG_PATH.getParent());
                save();
                return;
            }

            // Content that is not a JSON object, or a key whose value is not a boolean, throws and
            // lands in the catch below.
            JsonObject obj = JsonParser.parseString(Files.readString(CONFIG_PATH)).getAsJsonObject();

            if (obj.has("suppressWhileHoldingCamera")) {
                suppressWhileHoldingCamera = obj.get("suppressWhileHoldingCamera").getAsBoolean();
            }
        } catch (Exception ex) {
            // A parse failure resets the flag to true and overwrites the file with the default, so
            // a broken hand edit is replaced.
            suppressWhileHoldingCamera = true;

            try {
                Files.createDirectories(CONFIG_PATH.getParent());
                save();
            } catch (IOException ignored) {
            }

            CobbleKanto.LOGGER.error("Failed to load night vision config, recreated default file.", ex);
        }
    }

    private static void save() throws IOException {
        Files.createDirectories(CONFIG_PATH.getParent());
        Files.writeString(CONFIG_PATH, toJsonString());
    }

    /**
     * The JSON is built by hand; with the flag false, the output is the key followed by false,
     * inside braces, over three lines.
     */
    private static String toJsonString() {
        return "{\n"
                + "  \"suppressWhileHoldingCamera\": " + suppressWhileHoldingCamera + "\n"
                + "}\n";
    }
}
