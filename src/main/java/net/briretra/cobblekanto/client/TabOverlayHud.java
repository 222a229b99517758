/*
 * Keeps a tab-list logo texture and the player list header and footer in step with
 * TabOverlayConfig. tick reloads the config, uses logoNeedsReload to decide whether the texture
 * must be rebuilt from synced server bytes or from the local file, and sets the header and footer.
 * When any of the client fields it checks is missing, or the overlay is disabled, tick clears what
 * it set. The static fields record the source, revision and file time of the current texture, so
 * reloads happen only on change. render draws the texture registered under LOGO_TEXTURE at the
 * configured size, centred horizontally.
 */
package net.briretra.cobblekanto.client;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.briretra.cobblekanto.CobbleKanto;
import net.briretra.cobblekanto.config.TabOverlayConfig;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_355;

/**
 * Not instantiable; all state is static and shared between tick and render.
 */
@Environment(EnvType.CLIENT)
public final class TabOverlayHud {
    /**
     * Every load registers under this one id, and render draws by the same id.
     */
    private static final class_2960 LOGO_TEXTURE = class_2960.method_60655(CobbleKanto.MOD_ID, "tab_overlay_logo");

    /**
     * Null when no logo is loaded; render draws nothing while it is null.
     */
    private static class_1043 logoTexture;
    private static Path loadedLogoPath;
    /**
     * -1 means no file logo is loaded; otherwise it holds the file's last-modified millis,
     * compared on each check to spot edits.
     */
    private static long loadedLogoModified = -1L;
    /**
     * Config revision the logo was last built for; -1 makes the next enabled tick reload.
     */
    private static long loadedConfigRevision = -1L;
    private static long loadedSyncedLogoRevision = -1L;
    /**
     * True when the texture came from server-synced bytes rather than the local file; switching
     * source forces a reload.
     */
    private static boolean loadedFromSyncedLogo = false;
    /**
     * Pixel size of the loaded image, used by render as both source region and texture size;
     * clamped to at least 1.
     */
    private static int sourceWidth = 1;
    private static int sourceHeight = 1;
    /**
     * Whether header and footer were set, so clearIfNeeded resets them only once.
     */
    private static boolean applied;

    private TabOverlayHud() {
    }

    public static void init() {
        TabOverlayConfig.init();
    }

    /**
     * The config is reloaded before its revision is read, and the logo check runs before header
     * and footer are built, so both use the same config.
     */
    public static void tick(class_310 client) {
        // If any of these fields is null, the logo, the applied header and footer and the synced
        // server values are all dropped; the -1 revision makes the next session reload.
        if (client.field_1687 == null || client.field_1724 == null || client.field_1705 == null) {
            clearIfNeeded(client);
            clearLogo(client);
            TabOverlayConfig.clearSyncedValues();
            loadedConfigRevision = -1L;
            return;
        }

        boolean configChanged = TabOverlayConfig.reloadIfChanged();
        TabOverlayConfig config = TabOverlayConfig.get();
        long configRevision = TabOverlayConfig.getRevision();

        // The revision is still recorded; because the texture was cleared, logoNeedsReload decides
        // on re-enable.
        if (!config.enabled) {
            clearIfNeeded(client);
            clearLogo(client);
            loadedConfigRevision = configRevision;
            return;
        }

        boolean needsLogoReload = logoNeedsReload();
        // Any config change or revision bump reloads, even when the logo source itself is
        // unchanged.
        if (configChanged || configRevision != loadedConfigRevision || needsLogoReload) {
            reloadLogo(client);
            loadedConfigRevision = configRevision;
        }

        class_355 playerListHud = client.field_1705.method_1750();
        if (playerListHud == null) {
            return;
        }
        // Header and footer are set again on every tick, not only when they change.
        playerListHud.method_1925(buildHeader(config, client));
        playerListHud.method_1924(buildFooter(config, client));
        applied = true;
    }

    public static void render(class_332 context, int scaledWindowWidth) {
        TabOverlayConfig config = TabOverlayConfig.get();
        if (!config.enabled || logoTexture == null) {
            return;
        }

        int width = Math.max(1, config.logoWidth);
        int height = Math.max(1, config.logoHeight);
        // Example: window width 320, logoWidth 64, xOffset 0 gives x = 128.
        int x = ((scaledWindowWidth - width) / 2) + config.xOffset;
        int y = config.yOffset;

        context.method_25293(LOGO_TEXTURE, x, y, width, height, 0.0F, 0.0F, sourceWidth, sourceHeight, sourceWidth, sourceHeight);
    }

    /**
     * Synced bytes take priority over the file; a reload is needed when the texture no longer
     * matches whichever source is active.
     */
    private static boolean logoNeedsReload() {
        if (TabOverlayConfig.hasSyncedLogoBytes()) {
            return logoTexture == null
                    || !loadedFromSyncedLogo
                    || loadedSyncedLogoRevision != TabOverlayConfig.getSyncedLogoRevision();
        }

        // Synced bytes are gone but the texture still came from them, so reload to fall back to
        // the file.
        if (loadedFromSyncedLogo) {
            return true;
        }

        Path logoPath = TabOverlayConfig.getLogoPath();
        try {
            // A missing file needs a reload only if a file logo was loaded, so that the reload
            // clears it.
            if (!Files.exists(logoPath)) {
                return loadedLogoPath != null;
            }

            long modified = Files.getLastModifiedTime(logoPath).toMillis();
            return !logoPath.equals(loadedLogoPath) || modified != loadedLogoModified || logoTexture == null;
        } catch (Exception exception) {
            return true;
        }
    }

    private static void reloadLogo(class_310 client) {
        // Clearing first means a failed load leaves no logo rather than a stale one.
        clearLogo(client);

        if (TabOverlayConfig.hasSyncedLogoBytes()) {
            byte[] logoBytes = TabOverlayConfig.getSyncedLogoBytes();
            try (InputStream inputStream = new ByteArrayInputStream(logoBytes)) {
                loadTexture(client, inputStream);
                // Source markers are set only after loadTexture succeeds.
                loadedFromSyncedLogo = true;
                loadedSyncedLogoRevision = TabOverlayConfig.getSyncedLogoRevision();
            } catch (Exception exception) {
                System.err.println("[CobbleKanto] Failed to load synced server tab overlay logo:");
                exception.printStackTrace();
                clearLogo(client);
            }
            return;
        }

        Path logoPath = TabOverlayConfig.getLogoPath();
        // A missing file leaves loadedLogoPath null, so logoNeedsReload returns false until the
        // file appears.
        if (!Files.exists(logoPath)) {
            System.err.println("[CobbleKanto] Tab overlay logo not found: " + logoPath);
            return;
        }

        try (InputStream inputStream = Files.newInputStream(logoPath)) {
            loadTexture(client, inputStream);
            loadedLogoPath = logoPath;
            loadedLogoModified = Files.getLastModifiedTime(logoPath).toMillis();
        } catch (Exception exception) {
            System.err.println("[CobbleKanto] Failed to load tab overlay logo from " + logoPath + ":");
            exception.printStackTrace();
            clearLogo(client);
        }
    }

    /**
     * Reads the image, records its size (at least 1), wraps it and registers it under
     * LOGO_TEXTURE; throws on unreadable input, and the callers then clear.
     */
    private static void loadTexture(class_310 client, InputStream inputStream) throws Exception {
        class_1011 image = class_1011.method_4309(inputStream);
        sourceWidth = Math.max(1, image.method_4307());
        sourceHeight = Math.max(1, image.method_4323());
        logoTexture = new class_1043(image);
        client.method_1531().method_4616(LOGO_TEXTURE, logoTexture);
    }

    /**
     * Resets every source marker to its nothing-loaded value, so logoNeedsReload sees a fresh
     * state.
     */
    private static void clearLogo(class_310 client) {
        if (logoTexture != null) {
            logoTexture.close();
            logoTexture = null;
        }
        loadedLogoPath = null;
        loadedLogoModified = -1L;
        loadedSyncedLogoRevision = -1L;
        loadedFromSyncedLogo = false;
        sourceWidth = 1;
        sourceHeight = 1;
    }

    private static void clearIfNeeded(class_310 client) {
        // Only a header and footer this class set are reset; otherwise the player list is left
        // alone.
        if (!applied || client.field_1705 == null) {
            return;
        }

        class_355 playerListHud = client.field_1705.method_1750();
        if (playerListHud != null) {
            playerListHud.method_1925(null);
            playerListHud.method_1924(null);
        }
        applied = false;
    }

    private static class_2561 buildHeader(TabOverlayConfig config, class_310 client) {
        // A null header means no space is reserved; otherwise blank lines push the player list
        // below the logo.
        if (!config.reserveHeaderSpace) {
            return null;
        }
        return class_2561.method_43470(buildHeaderSpacer(config, client));
    }

    private static class_2561 buildFooter(TabOverlayConfig config, class_310 client) {
        // Example: footerPaddingTop 10 gives ceil(10/9) = 2 leading newlines.
        if (config.footerText == null || config.footerText.isBlank()) {
            return null;
        }

        String text = padVisibleLine(config.footerText, config.boxPaddingX, client);
        return class_2561.method_43470("\n".repeat(linesFromPixels(config.footerPaddingTop))
                + text
                + "\n".repeat(linesFromPixels(config.footerPaddingBottom)));
    }

    private static String buildHeaderSpacer(TabOverlayConfig config, class_310 client) {
        // A non-negative playerListYOffset is an explicit pixel height; a negative one derives it.
        // Example: logoHeight 64, yOffset 4 gives 78 px, then ceil(78/9) = 9 lines.
        int totalHeight = config.playerListYOffset >= 0
                ? config.playerListYOffset
                : Math.max(1, config.logoHeight + Math.max(0, config.yOffset) + 10);

        int lines = Math.max(1, (int) Math.ceil(totalHeight / 9.0D));
        return buildBoxWidthPaddingLine(config, client) + "\n".repeat(lines);
    }

    private static String buildBoxWidthPaddingLine(TabOverlayConfig config, class_310 client) {
        // Empty when padding is zero or field_1772 is null; spacesForWidth relies on that check.
        if (config.boxPaddingX <= 0 || client.field_1772 == null) {
            return "";
        }

        int footerWidth = config.footerText == null || config.footerText.isBlank()
                ? 0
                : client.field_1772.method_1727(config.footerText);
        // Example: logoWidth 100, footer 80 px, boxPaddingX 8 gives 116 px of spaces.
        int targetWidth = Math.max(Math.max(1, config.logoWidth), footerWidth) + config.boxPaddingX * 2;
        return spacesForWidth(targetWidth, client);
    }

    private static String padVisibleLine(String text, int paddingX, class_310 client) {
        if (paddingX <= 0 || client.field_1772 == null) {
            return text;
        }

        // Pads the same amount on both sides of the text.
        String spaces = spacesForWidth(paddingX, client);
        return spaces + text + spaces;
    }

    private static String spacesForWidth(int width, class_310 client) {
        // Space width is clamped to 1 so the division is never by zero; rounding up makes the
        // result at least width pixels. Example: width 10, space width 4 gives 3 spaces.
        int spaceWidth = Math.max(1, client.field_1772.method_1727(" "));
        int spaces = Math.max(0, (int) Math.ceil((double) width / spaceWidth));
        return " ".repeat(spaces);
    }

    // Converts a pixel height into text lines of 9 pixels each.
    private static int linesFromPixels(int pixels) {
        // Zero or negative pixels give no lines; any positive value gives at least one.
        if (pixels <= 0) {
            return 0;
        }
        return Math.max(1, (int) Math.ceil(pixels / 9.0D));
    }
}
