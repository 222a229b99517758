/*
 * Loads display settings for an event countdown overlay from config/cobblekanto/event_timer.json
 * into a Data object with Gson, clamps and normalizes them, and serves the current object through
 * get. init creates the file with defaults when it is absent. reloadIfChanged compares the file's
 * modification time with the last one seen and re-reads only when they differ. A failed load
 * leaves the previous Data in place, and Data turns its color strings into ints whose top byte is
 * alpha.
 */
package net.briretra.cobblekanto.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.briretra.cobblekanto.CobbleKanto;

public final class EventTimerConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = Path.of("config", "cobblekanto", "event_timer.json");

    /**
     * Replaced as a whole on each successful load, so a reference taken earlier from get keeps the
     * older settings.
     */
    private static Data data = new Data();
    /**
     * -1 stands for no known file time.
     */
    private static long lastModified = -1L;

    private EventTimerConfig() {
    }

    public static void init() {
        load(true);
    }

    /**
     * Returns true only when a load succeeded. An unchanged time skips reading; a missing file is
     * first recreated with defaults and then read back.
     */
    public static boolean reloadIfChanged() {
        try {
            if (Files.notExists(CONFIG_PATH)) {
                write(new Data());
                return load(false);
            }

            long modified = Files.getLastModifiedTime(CONFIG_PATH).toMillis();
            if (modified == lastModified) {
                return false;
            }
            return load(false);
        } catch (Exception exception) {
            CobbleKanto.LOGGER.error("Failed to check event timer config.", exception);
            return false;
        }
    }

    /**
     * Unlike init, this does not create a missing file; it resets to defaults and reports success.
     */
    public static boolean reload() {
        return load(false);
    }

    public static Data get() {
        return data;
    }

    private static boolean load(boolean createIfMissing) {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            if (Files.notExists(CONFIG_PATH)) {
                if (createIfMissing) {
                    write(new Data());
                }
                data = new Data();
                // Without createIfMissing no file exists, so -1 stays and a later reloadIfChanged
                // writes and loads one.
                lastModified = Files.exists(CONFIG_PATH) ? Files.getLastModifiedTime(CONFIG_PATH).toMillis() : -1L;
                return true;
            }

            try (Reader reader = Files.newBufferedReader(CONFIG_PATH, StandardCharsets.UTF_8)) {
                // Gson yields null for an empty file, which falls back to defaults. Keys absent
                // from the file keep the field defaults set by Data's no-arg constructor, while
                // explicit nulls arrive as null for sanitize to replace.
                Data loaded = GSON.fromJson(reader, Data.class);
                data = loaded == null ? new Data() : loaded.sanitize();
            }

            lastModified = Files.getLastModifiedTime(CONFIG_PATH).toMillis();
            return true;
        } catch (Exception exception) {
            try {
                // Recording the broken file's time means reloadIfChanged does not retry the same
                // bad file on every check; the next edit changes the time and triggers a new
                // attempt.
                lastModified = Files.exists(CONFIG_PATH) ? Files.getLastModifiedTime(CONFIG_PATH).toMillis() : -1L;
            } catch (Exception ignored) {
                lastModified = -1L;
            }
            CobbleKanto.LOGGER.error("Failed to load event timer config. Keeping the last valid configuration.", exception);
            return false;
        }
    }

    private static void write(Data value) throws Exception {
        Files.createDirectories(CONFIG_PATH.getParent());
        try (Writer writer = Files.newBufferedWriter(CONFIG_PATH, StandardCharsets.UTF_8)) {
            GSON.toJson(value, writer);
        }
        // Recording the time of the file just written keeps reloadIfChanged from treating it as an
        // outside change.
        lastModified = Files.getLastModifiedTime(CONFIG_PATH).toMillis();
    }

    public static final class Data {
        public String defaultTitle = "Next event in:";
        public String completionText = "Event starting!";
        public int completionDisplaySeconds = 10;
        public String anchor = "TOP_RIGHT";
        public int xOffset = 10;
        public int yOffset = 10;
        public int padding = 5;
        public int lineSpacing = 2;
        public boolean background = true;
        public String backgroundColor = "#90000000";
        public boolean border = true;
        public String borderColor = "#5FFFFFFF";
        public String titleColor = "#FFFFFF";
        public String timerColor = "#FFFF55";
        public boolean shadow = true;
        public float scale = 1.0F;

        /**
         * The null check runs before truncate, which would throw on null. A blank completion text
         * is kept; only a blank title is replaced.
         */
        private Data sanitize() {
            if (defaultTitle == null || defaultTitle.isBlank()) {
                defaultTitle = "Next event in:";
            }
            if (completionText == null) {
                completionText = "";
            }
            defaultTitle = truncate(defaultTitle, 128);
            completionText = truncate(completionText, 128);
            // Out-of-range values move to the nearest bound, so 5000 becomes 3600 and -5 becomes
            // 0.
            completionDisplaySeconds = clamp(completionDisplaySeconds, 0, 3600);
            anchor = normalizeAnchor(anchor);
            xOffset = clamp(xOffset, -4096, 4096);
            yOffset = clamp(yOffset, -4096, 4096);
            padding = clamp(padding, 0, 64);
            lineSpacing = clamp(lineSpacing, 0, 32);
            backgroundColor = normalizeColor(backgroundColor, "#90000000");
            borderColor = normalizeColor(borderColor, "#5FFFFFFF");
            titleColor = normalizeColor(titleColor, "#FFFFFF");
            timerColor = normalizeColor(timerColor, "#FFFF55");
            // NaN and infinities reset to 1; finite values are held between 0.5 and 4, so 10
            // becomes 4 and 0.2 becomes 0.5.
            scale = Float.isFinite(scale) ? Math.max(0.5F, Math.min(4.0F, scale)) : 1.0F;
            return this;
        }

        public int backgroundColorValue() {
            return parseColor(backgroundColor, 0x90000000);
        }

        public int borderColorValue() {
            return parseColor(borderColor, 0x5FFFFFFF);
        }

        public int titleColorValue() {
            return parseColor(titleColor, 0xFFFFFFFF);
        }

        public int timerColorValue() {
            return parseColor(timerColor, 0xFFFFFF55);
        }

        /**
         * The value is trimmed and upper-cased first, so " bottom_left " becomes BOTTOM_LEFT;
         * anything outside the six names becomes TOP_RIGHT.
         */
        private static String normalizeAnchor(String value) {
            if (value == null) {
                return "TOP_RIGHT";
            }

            String normalized = value.trim().toUpperCase(Locale.ROOT);
            return switch (normalized) {
                case "TOP_LEFT", "TOP_CENTER", "TOP_RIGHT", "BOTTOM_LEFT", "BOTTOM_CENTER", "BOTTOM_RIGHT" -> normalized;
                default -> "TOP_RIGHT";
            };
        }

        /**
         * Rewrites a parseable color in a fixed form, so "0xff5555" becomes "#FF5555" and
         * "#80ff0000" becomes "#80FF0000"; anything else gets the fallback.
         */
        private static String normalizeColor(String value, String fallback) {
            ParsedColor parsed = tryParseColor(value);
            if (parsed == null) {
                return fallback;
            }

            return String.format(
                    Locale.ROOT,
                    parsed.hasAlpha ? "#%08X" : "#%06X",
                    parsed.hasAlpha ? parsed.value : parsed.value & 0x00FFFFFF
            );
        }

        private static int parseColor(String value, int fallback) {
            ParsedColor parsed = tryParseColor(value);
            return parsed == null ? fallback : parsed.value;
        }

        /**
         * Accepts an optional # or 0x prefix followed by exactly 6 or 8 hex digits. Parsing goes
         * through long because 8 digits can exceed int, and the cast keeps the bits, so 90000000
         * gives 0x90000000. Six digits get alpha FF added. Other lengths, such as "#FFF", give
         * null.
         */
        private static ParsedColor tryParseColor(String value) {
            if (value == null || value.isBlank()) {
                return null;
            }

            String normalized = value.trim();
            if (normalized.startsWith("#")) {
                normalized = normalized.substring(1);
            } else if (normalized.startsWith("0x") || normalized.startsWith("0X")) {
                normalized = normalized.substring(2);
            }

            try {
                if (normalized.length() == 6) {
                    return new ParsedColor((int) (0xFF000000L | Long.parseLong(normalized, 16)), false);
                }
                if (normalized.length() == 8) {
                    return new ParsedColor((int) Long.parseLong(normalized, 16), true);
                }
            } catch (NumberFormatException ignored) {
                return null;
            }

            return null;
        }

        private static int clamp(int value, int min, int max) {
            return Math.max(min, Math.min(max, value));
        }

        private static String truncate(String value, int maxLength) {
            return value.length() <= maxLength ? value : value.substring(0, maxLength);
        }

        /**
         * hasAlpha records that the input had 8 digits, which decides whether normalizeColor
         * writes 8 or 6.
         */
        private record ParsedColor(int value, boolean hasAlpha) {
        }
    }
}
