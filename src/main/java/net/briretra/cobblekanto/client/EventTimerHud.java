/*
 * Draws a server-driven countdown box on the HUD. apply copies a sync packet into static state,
 * clamping the phase, remaining time, spacing and scale, and records the local time it was
 * received. render runs every HUD frame: it builds the text for the current phase, sizes a box
 * around an optional title and the timer line, places the box by its anchor and draws it. On
 * disconnect, clear hides the box by resetting the phase.
 */
package net.briretra.cobblekanto.client;

import java.util.Locale;

import net.briretra.cobblekanto.packet.custom.SyncEventTimerS2CPacket;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public final class EventTimerHud {
    /**
     * Phase 0 hides the HUD, 1 counts down from the synced remaining time, 2 shows the synced
     * remaining time without counting, and 3 shows completionText in place of a time.
     */
    private static byte phase = 0;
    private static String title = "";
    private static String completionText = "";
    private static long remainingAtSyncMillis = 0L;
    /**
     * Holds System.nanoTime from the last apply, and only phase 1 measures elapsed time against
     * it.
     */
    private static long syncedAtNanos = 0L;

    private static String anchor = "TOP_RIGHT";
    private static int xOffset = 10;
    private static int yOffset = 10;
    private static int padding = 5;
    private static int lineSpacing = 2;
    private static boolean background = true;
    private static int backgroundColor = 0x90000000;
    private static boolean border = true;
    private static int borderColor = 0x5FFFFFFF;
    private static int titleColor = 0xFFFFFF;
    private static int timerColor = 0xFFFF55;
    private static boolean shadow = true;
    private static float scale = 1.0F;

    private EventTimerHud() {
    }

    public static void init() {
        HudRenderCallback.EVENT.register(EventTimerHud::render);
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> clear());
    }

    public static void apply(SyncEventTimerS2CPacket packet) {
        // Any phase outside 0 to 3 falls back to 0, which hides the HUD instead of showing an
        // unknown state.
        phase = packet.phase() >= 0 && packet.phase() <= 3 ? packet.phase() : 0;
        title = packet.title();
        completionText = packet.completionText();
        remainingAtSyncMillis = Math.max(0L, packet.remainingMillis());
        syncedAtNanos = System.nanoTime();

        anchor = packet.anchor();
        xOffset = packet.xOffset();
        yOffset = packet.yOffset();
        padding = Math.max(0, packet.padding());
        lineSpacing = Math.max(0, packet.lineSpacing());
        background = packet.background();
        backgroundColor = packet.backgroundColor();
        border = packet.border();
        borderColor = packet.borderColor();
        titleColor = packet.titleColor();
        timerColor = packet.timerColor();
        shadow = packet.shadow();
        // A non-finite scale becomes 1, and any other scale is clamped to the range 0.5 to 4. For
        // example, 6.0 becomes 4.0 and 0.2 becomes 0.5.
        scale = Float.isFinite(packet.scale()) ? Math.max(0.5F, Math.min(4.0F, packet.scale())) : 1.0F;
    }

    /**
     * Title, completion text and style are left as they were, since phase 0 alone makes render
     * draw nothing until the next apply.
     */
    public static void clear() {
        phase = 0;
        remainingAtSyncMillis = 0L;
        syncedAtNanos = 0L;
    }

    private static void render(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        // Nothing is drawn without a player and a world, or while the HUD is hidden.
        if (phase == 0 || client.field_1724 == null || client.field_1687 == null || client.field_1690.field_1842) {
            return;
        }

        String timerText = switch (phase) {
            case 1, 2 -> formatRemaining(getRemainingMillis());
            case 3 -> completionText;
            default -> "";
        };
        // In phase 3, a blank completion text hides the whole box.
        if (timerText.isBlank()) {
            return;
        }

        String safeTitle = title == null ? "" : title;
        int titleWidth = safeTitle.isBlank() ? 0 : client.field_1772.method_1727(safeTitle);
        int timerWidth = client.field_1772.method_1727(timerText);
        int contentWidth = Math.max(titleWidth, timerWidth);
        // A title adds one font-height line plus lineSpacing, and with no title the box holds only
        // the timer line.
        int titleBlockHeight = safeTitle.isBlank() ? 0 : client.field_1772.field_2000 + lineSpacing;
        int contentHeight = client.field_1772.field_2000 + titleBlockHeight;
        int boxWidth = contentWidth + padding * 2;
        int boxHeight = contentHeight + padding * 2;

        context.method_51448().method_22903();
        context.method_51448().method_22905(scale, scale, 1.0F);
        // Positions are worked out in scaled units. For example, a 480-wide GUI at scale 2 gives
        // the anchor math a width of 240, so the box lands correctly after the matrix scale is
        // applied.
        int scaledWidth = Math.max(1, Math.round(context.method_51421() / scale));
        int scaledHeight = Math.max(1, Math.round(context.method_51443() / scale));
        int x = resolveX(scaledWidth, boxWidth);
        int y = resolveY(scaledHeight, boxHeight);

        if (background) {
            context.method_25294(x, y, x + boxWidth, y + boxHeight, backgroundColor);
        }
        if (border) {
            context.method_25294(x, y, x + boxWidth, y + 1, borderColor);
            context.method_25294(x, y + boxHeight - 1, x + boxWidth, y + boxHeight, borderColor);
            context.method_25294(x, y, x + 1, y + boxHeight, borderColor);
            context.method_25294(x + boxWidth - 1, y, x + boxWidth, y + boxHeight, borderColor);
        }

        int textY = y + padding;
        if (!safeTitle.isBlank()) {
            int titleX = x + (boxWidth - titleWidth) / 2;
            context.method_51439(client.field_1772, class_2561.method_43470(safeTitle), titleX, textY, titleColor, shadow);
            textY += client.field_1772.field_2000 + lineSpacing;
        }
        int timerX = x + (boxWidth - timerWidth) / 2;
        context.method_51439(client.field_1772, class_2561.method_43470(timerText), timerX, textY, timerColor, shadow);
        // Pops the scale pushed above so that later HUD drawing is not scaled.
        context.method_51448().method_22909();
    }

    private static long getRemainingMillis() {
        if (phase != 1) {
            return remainingAtSyncMillis;
        }
        // Elapsed time is clamped at zero and so is the result, so the countdown stops at zero
        // instead of going negative.
        long elapsedNanos = Math.max(0L, System.nanoTime() - syncedAtNanos);
        long elapsedMillis = elapsedNanos / 1_000_000L;
        return Math.max(0L, remainingAtSyncMillis - elapsedMillis);
    }

    private static String formatRemaining(long millis) {
        // The time is rounded up to whole seconds, so 61,001 ms becomes 62 s and shows 00:01:02.
        // Any time above zero therefore never shows 00:00:00, and hours are not limited to two
        // digits.
        long totalSeconds = Math.max(0L, (millis + 999L) / 1000L);
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;
        return String.format(Locale.ROOT, "%02d:%02d:%02d", hours, minutes, seconds);
    }

    private static int resolveX(int screenWidth, int boxWidth) {
        return switch (anchor) {
            case "TOP_LEFT", "BOTTOM_LEFT" -> xOffset;
            case "TOP_CENTER", "BOTTOM_CENTER" -> (screenWidth - boxWidth) / 2 + xOffset;
            // Any anchor not listed, including the right-hand ones, aligns to the right. For
            // example, a screen width of 320, box width of 100 and offset of 10 give x = 210.
            default -> screenWidth - boxWidth - xOffset;
        };
    }

    private static int resolveY(int screenHeight, int boxHeight) {
        return switch (anchor) {
            // Only the three bottom anchors measure from the bottom edge, and every other value,
            // including unknown ones, places the box yOffset from the top.
            case "BOTTOM_LEFT", "BOTTOM_CENTER", "BOTTOM_RIGHT" -> screenHeight - boxHeight - yOffset;
            default -> yOffset;
        };
    }
}
