/*
 * Server-side reader of the tab-overlay settings in config/cobblekanto/tab_overlay/config.json, a
 * path relative to the working directory, parsed by Gson into a Data object and exposed field by
 * field through getters, along with the raw bytes of the logo file. init loads the settings,
 * creating the file if needed, and records the timestamps of both the settings file and the logo
 * file. reloadIfChanged polls both timestamps and reloads when either differs, returning true so a
 * caller can resend. Logo reads are limited to files inside the tab_overlay directory and at most
 * MAX_LOGO_BYTES in size, and each failure returns an empty array instead of throwing.
 */
package net.briretra.cobblekanto.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.briretra.cobblekanto.CobbleKanto;

public final class TabOverlayServerConfig {
    /**
     * Inclusive limit: a logo of exactly 900,000 bytes is sent, while one of 900,001 bytes is
     * rejected.
     */
    public static final int MAX_LOGO_BYTES = 900_000;

    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .create();

    private static final Path CONFIG_DIR = Path.of("config", "cobblekanto", "tab_overlay");
    private static final Path CONFIG_PATH = CONFIG_DIR.resolve("config.json");

    /**
     * Replaced whole on each load; the getters read whichever object is current.
     */
    private static Data data = new Data();
    private static long lastModified = -1L;
    /**
     * -1 stands for a missing, blocked or unreadable logo, so a logo appearing or disappearing
     * changes this value and triggers a reload.
     */
    private static long lastLogoModified = -1L;

    private TabOverlayServerConfig() {
    }

    public static void init() {
        load(true);
        refreshLogoTimestamp();
    }

    public static boolean reloadIfChanged() {
        try {
            // Missing settings file: it is recreated with defaults, and a change is reported only
            // if the new timestamp differs from the one last recorded.
            if (!Files.exists(CONFIG_PATH)) {
                writeDefaultConfig();
                data = new Data();
                long modified = Files.getLastModifiedTime(CONFIG_PATH).toMillis();
                boolean changed = modified != lastModified;
                lastModified = modified;
                refreshLogoTimestamp();
                return changed;
            }

            long modified = Files.getLastModifiedTime(CONFIG_PATH).toMillis();
            long logoModified = readLogoModifiedTime();
            // Both timestamps must match to skip the reload; swapping the logo while the JSON
            // stays unchanged still returns true, so the new bytes can be sent.
            if (modified == lastModified && logoModified == lastLogoModified) {
                return false;
            }

            load(false);
            // Read after load, because the reload may change logoPath and so change which file is
            // being watched.
            lastLogoModified = readLogoModifiedTime();
            return true;
        } catch (IOException exception) {
            CobbleKanto.LOGGER.error("Failed to check tab overlay config.", exception);
            return false;
        }
    }

    public static boolean isEnabled() {
        return data.enabled;
    }

    public static String getLogoPath() {
        return data.logoPath;
    }

    public static int getLogoWidth() {
        return data.logoWidth;
    }

    public static int getLogoHeight() {
        return data.logoHeight;
    }

    public static int getXOffset() {
        return data.xOffset;
    }

    public static int getYOffset() {
        return data.yOffset;
    }

    public static boolean isReserveHeaderSpace() {
        return data.reserveHeaderSpace;
    }

    public static int getPlayerListYOffset() {
        return data.playerListYOffset;
    }

    public static int getBoxPaddingX() {
        return data.boxPaddingX;
    }

    public static int getFooterPaddingTop() {
        return data.footerPaddingTop;
    }

    public static int getFooterPaddingBottom() {
        return data.footerPaddingBottom;
    }

    public static String getFooterText() {
        return data.footerText;
    }

    public static byte[] readLogoBytes() {
        // A disabled overlay yields no logo bytes, even when the file exists.
        if (!data.enabled) {
            return new byte[0];
        }

        Path logoPath = getResolvedLogoPath();
        // A null path means getResolvedLogoPath blocked a location outside the directory; that
        // case is logged there and again here.
        if (logoPath == null || Files.notExists(logoPath)) {
            CobbleKanto.LOGGER.warn("Tab overlay is enabled, but logo file was not found: {}", logoPath);
            return new byte[0];
        }

        try {
            long size = Files.size(logoPath);
            // The size is checked before reading, so an oversized file is never loaded into
            // memory.
            if (size <= 0) {
                CobbleKanto.LOGGER.warn("Tab overlay logo is empty: {}", logoPath);
                return new byte[0];
            }

            if (size > MAX_LOGO_BYTES) {
                CobbleKanto.LOGGER.warn(
                        "Tab overlay logo is too large: {} bytes. Max allowed is {} bytes.",
                        size,
                        MAX_LOGO_BYTES
                );
                return new byte[0];
            }

            return Files.readAllBytes(logoPath);
        } catch (IOException exception) {
            CobbleKanto.LOGGER.error("Failed to read tab overlay logo: " + logoPath, exception);
            return new byte[0];
        }
    }

    private static void load(boolean createIfMissing) {
        try {
            Files.createDirectories(CONFIG_DIR);
            if (Files.notExists(CONFIG_PATH)) {
                if (createIfMissing) {
                    writeDefaultConfig();
                }
                data = new Data();
                // If createIfMissing is false, no file exists here, so the timestamp becomes -1
                // and any later file counts as changed.
                lastModified = Files.exists(CONFIG_PATH) ? Files.getLastModifiedTime(CONFIG_PATH).toMillis() : -1L;
                return;
            }

            try (Reader reader = Files.newBufferedReader(CONFIG_PATH, StandardCharsets.UTF_8)) {
                Data loaded = GSON.fromJson(reader, Data.class);
                data = loaded == null ? new Data() : loaded.sanitize();
            }

            lastModified = Files.getLastModifiedTime(CONFIG_PATH).toMillis();
        } catch (Exception exception) {
            // A parse error overwrites the file with defaults; the rewrite gives the file a new
            // timestamp, so the next reloadIfChanged reloads and returns true.
            data = new Data();
            try {
                writeDefaultConfig();
            } catch (IOException ignored) {
            }

            CobbleKanto.LOGGER.error("Failed to load tab overlay config. Using safe defaults.", exception);
        }
    }

    private static void writeDefaultConfig() throws IOException {
        Files.createDirectories(CONFIG_DIR);
        try (Writer writer = Files.newBufferedWriter(CONFIG_PATH, StandardCharsets.UTF_8)) {
            GSON.toJson(new Data(), writer);
        }
    }

    private static Path getResolvedLogoPath() {
        // A blank or null setting falls back to logo.png inside CONFIG_DIR.
        String configuredPath = data.logoPath == null ? "" : data.logoPath.trim();
        if (configuredPath.isEmpty()) {
            configuredPath = "logo.png";
        }

        Path configured = Path.of(configuredPath);
        Path resolved = configured.isAbsolute()
                ? configured.normalize()
                : CONFIG_DIR.resolve(configured).normalize();

        // Both paths are made absolute and normalized before the comparison, so a relative
        // CONFIG_DIR and .. segments compare correctly; for example, ../secret.png resolves to
        // config/cobblekanto/secret.png, which falls outside the root and returns null.
        // Path.startsWith compares whole name elements, so a sibling folder named tab_overlay2
        // does not match.
        Path root = CONFIG_DIR.toAbsolutePath().normalize();
        Path absolute = resolved.toAbsolutePath().normalize();
        if (!absolute.startsWith(root)) {
            CobbleKanto.LOGGER.warn("Blocked tab overlay logo path outside config/cobblekanto/tab_overlay: {}", configuredPath);
            return null;
        }

        return resolved;
    }

    /**
     * Returns -1 for a missing, blocked or unreadable logo, the same sentinel that
     * lastLogoModified starts with.
     */
    private static long readLogoModifiedTime() {
        Path logoPath = getResolvedLogoPath();
        if (logoPath == null || Files.notExists(logoPath)) {
            return -1L;
        }

        try {
            return Files.getLastModifiedTime(logoPath).toMillis();
        } catch (IOException exception) {
            return -1L;
        }
    }

    private static void refreshLogoTimestamp() {
        lastLogoModified = readLogoModifiedTime();
    }

    /**
     * Gson maps JSON keys onto these field names, and keys that are absent keep the initializers
     * below; the defaults match the client-side TabOverlayConfig.
     */
    public static final class Data {
        public boolean enabled = false;
        public String logoPath = "logo.png";
        public int logoWidth = 256;
        public int logoHeight = 96;
        public int xOffset = 0;
        public int yOffset = 8;
        public boolean reserveHeaderSpace = true;
        public int playerListYOffset = -1;
        public int boxPaddingX = 0;
        public int footerPaddingTop = 9;
        public int footerPaddingBottom = 9;
        public String footerText = "";

        /**
         * Applies the same bounds as the client, for example turning a yOffset of 600 into 512 and
         * a null footerText into an empty string.
         */
        private Data sanitize() {
            if (logoPath == null) {
                logoPath = "";
            }
            if (footerText == null) {
                footerText = "";
            }

            logoWidth = clamp(logoWidth, 1, 1024);
            logoHeight = clamp(logoHeight, 1, 512);
            xOffset = clamp(xOffset, -2048, 2048);
            yOffset = clamp(yOffset, -512, 512);
            playerListYOffset = clamp(playerListYOffset, -1, 512);
            boxPaddingX = clamp(boxPaddingX, 0, 512);
            footerPaddingTop = clamp(footerPaddingTop, 0, 128);
            footerPaddingBottom = clamp(footerPaddingBottom, 0, 128);
            return this;
        }

        private static int clamp(int value, int min, int max) {
            return Math.max(min, Math.min(max, value));
        }
    }
}
