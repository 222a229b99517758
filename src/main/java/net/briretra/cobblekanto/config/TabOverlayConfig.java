/*
 * Client-side settings for a tab-list overlay, covering a logo image, offsets, paddings and footer
 * text, held in one static instance that is replaced as a whole rather than edited. Values come
 * either from tab_overlay/config.json under the Fabric config directory, read through Gson and
 * reloaded when the file's modification time changes, or from a server sync packet. The packet
 * values take precedence until clearSyncedValues switches back to the file. Reloads and syncs bump
 * revision, and changes to the synced logo bytes bump syncedLogoRevision, so callers can compare
 * counters to detect updates instead of comparing values.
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
import java.util.Arrays;

import net.briretra.cobblekanto.packet.custom.SyncTabOverlayConfigS2CPacket;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class TabOverlayConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_DIR = FabricLoader.getInstance()
            .getConfigDir()
            .resolve("cobblekanto")
            .resolve("tab_overlay");
    private static final Path CONFIG_PATH = CONFIG_DIR.resolve("config.json");

    /**
     * Replaced on every load or sync, never changed in place, so a caller holding an older
     * reference keeps seeing the older values.
     */
    private static TabOverlayConfig INSTANCE = new TabOverlayConfig();
    /**
     * -1 means no file timestamp has been recorded, so any real timestamp differs from it and
     * counts as a change.
     */
    private static long lastModified = -1L;
    /**
     * While true, reloadIfChanged ignores the local file, and getters reflect the server's values.
     */
    private static boolean usingServerConfig = false;
    private static byte[] syncedLogoBytes = new byte[0];
    private static long syncedLogoRevision = 0L;
    private static long revision = 0L;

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

    public static void init() {
        load(true);
    }

    public static TabOverlayConfig get() {
        return INSTANCE;
    }

    public static long getRevision() {
        return revision;
    }

    public static boolean hasSyncedLogoBytes() {
        return usingServerConfig && syncedLogoBytes.length > 0;
    }

    public static byte[] getSyncedLogoBytes() {
        return syncedLogoBytes;
    }

    public static long getSyncedLogoRevision() {
        return syncedLogoRevision;
    }

    public static boolean isUsingServerConfig() {
        return usingServerConfig;
    }

    public static Path getConfigDir() {
        return CONFIG_DIR;
    }

    /**
     * Blank or null falls back to CONFIG_DIR/logo.png, an absolute path is only normalized, and a
     * relative one is resolved against CONFIG_DIR; for example, img/../logo.png becomes
     * CONFIG_DIR/logo.png.
     */
    public static Path getLogoPath() {
        String configuredPath = INSTANCE.logoPath == null ? "" : INSTANCE.logoPath.trim();
        if (configuredPath.isEmpty()) {
            return CONFIG_DIR.resolve("logo.png").normalize();
        }

        Path path = Path.of(configuredPath);
        if (path.isAbsolute()) {
            return path.normalize();
        }

        return CONFIG_DIR.resolve(path).normalize();
    }

    public static boolean reloadIfChanged() {
        // Server values take precedence, so local file edits are not picked up while a sync is
        // active.
        if (usingServerConfig) {
            return false;
        }

        try {
            // The file was deleted: it is recreated with defaults and the instance is reset, and a
            // change is reported only if the new file's timestamp differs from the last one seen.
            if (!Files.exists(CONFIG_PATH)) {
                writeDefaultConfig();
                INSTANCE = new TabOverlayConfig();
                long modified = Files.getLastModifiedTime(CONFIG_PATH).toMillis();
                boolean changed = modified != lastModified;
                lastModified = modified;
                if (changed) {
                    revision++;
                }
                return changed;
            }

            long modified = Files.getLastModifiedTime(CONFIG_PATH).toMillis();
            if (modified == lastModified) {
                return false;
            }

            // load(false) does not recreate the file if it vanished since the check above; in that
            // case it falls back to defaults instead.
            load(false);
            revision++;
            return true;
        } catch (IOException exception) {
            System.err.println("[CobbleKanto] Failed to check tab overlay config:");
            exception.printStackTrace();
            return false;
        }
    }

    /**
     * Copies each packet field into a fresh instance, then sanitize clamps them exactly as it
     * would values read from disk.
     */
    public static void applySyncedValues(SyncTabOverlayConfigS2CPacket packet) {
        TabOverlayConfig synced = new TabOverlayConfig();
        synced.enabled = packet.enabled();
        synced.logoPath = packet.logoPath();
        synced.logoWidth = packet.logoWidth();
        synced.logoHeight = packet.logoHeight();
        synced.xOffset = packet.xOffset();
        synced.yOffset = packet.yOffset();
        synced.reserveHeaderSpace = packet.reserveHeaderSpace();
        synced.playerListYOffset = packet.playerListYOffset();
        synced.boxPaddingX = packet.boxPaddingX();
        synced.footerPaddingTop = packet.footerPaddingTop();
        synced.footerPaddingBottom = packet.footerPaddingBottom();
        synced.footerText = packet.footerText();

        byte[] receivedLogoBytes = packet.logoBytes();
        // The bytes are copied, so later writes to the packet's array do not reach the stored
        // logo; null becomes empty, which hasSyncedLogoBytes reports as no logo.
        syncedLogoBytes = receivedLogoBytes == null ? new byte[0] : Arrays.copyOf(receivedLogoBytes, receivedLogoBytes.length);
        // Bumped on every sync, even if the bytes are identical, so consumers watching this
        // counter refresh the logo each time.
        syncedLogoRevision++;

        INSTANCE = synced.sanitize();
        usingServerConfig = true;
        revision++;
    }

    /**
     * Does nothing unless synced values are active; otherwise it drops them and reloads from the
     * file, creating the file if it is missing.
     */
    public static void clearSyncedValues() {
        if (!usingServerConfig) {
            return;
        }

        usingServerConfig = false;
        syncedLogoBytes = new byte[0];
        syncedLogoRevision++;
        load(true);
        revision++;
    }

    private static void load(boolean createIfMissing) {
        try {
            Files.createDirectories(CONFIG_DIR);
            if (Files.notExists(CONFIG_PATH)) {
                if (createIfMissing) {
                    writeDefaultConfig();
                }
                INSTANCE = new TabOverlayConfig();
                // Without a file, the timestamp is -1, so any file that appears later counts as
                // changed.
                lastModified = Files.exists(CONFIG_PATH) ? Files.getLastModifiedTime(CONFIG_PATH).toMillis() : -1L;
                return;
            }

            try (Reader reader = Files.newBufferedReader(CONFIG_PATH, StandardCharsets.UTF_8)) {
                TabOverlayConfig loaded = GSON.fromJson(reader, TabOverlayConfig.class);
                // Gson yields null for an empty file, which gives defaults; keys missing from the
                // JSON keep the field initializers, because Gson builds the object through the
                // no-argument constructor.
                INSTANCE = loaded == null ? new TabOverlayConfig() : loaded.sanitize();
            }

            lastModified = Files.getLastModifiedTime(CONFIG_PATH).toMillis();
        } catch (Exception exception) {
            // lastModified is left unchanged here, so the next reloadIfChanged sees the same new
            // timestamp and tries the load again.
            System.err.println("[CobbleKanto] Failed to load tab overlay config. Using safe defaults.");
            exception.printStackTrace();
            INSTANCE = new TabOverlayConfig();
        }
    }

    private static void writeDefaultConfig() throws IOException {
        Files.createDirectories(CONFIG_DIR);
        try (Writer writer = Files.newBufferedWriter(CONFIG_PATH, StandardCharsets.UTF_8)) {
            // Gson skips static fields, so only the per-instance settings are written.
            GSON.toJson(new TabOverlayConfig(), writer);
        }
    }

    /**
     * Turns null strings into empty ones and clamps every number into range; for example,
     * logoWidth 2000 becomes 1024 and footerPaddingTop -5 becomes 0. Returns this so it can be
     * chained on assignment.
     */
    private TabOverlayConfig sanitize() {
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

    /**
     * Assumes min is at most max; for example, clamp(700, 1, 512) gives min(512, 700) = 512, then
     * max(1, 512) = 512.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
