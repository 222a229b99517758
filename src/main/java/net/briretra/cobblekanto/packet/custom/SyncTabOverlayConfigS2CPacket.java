/*
 * Sends the tab-list overlay settings and the logo image bytes from the server to clients.
 * fromCurrentConfig reads every value from TabOverlayServerConfig at call time. send targets one
 * player, and sendToAll builds one packet and sends it to every player in the server's player
 * list. CODEC uses the hand-written write and read methods, which must keep the same field order:
 * enabled, logoPath, logoWidth, logoHeight, xOffset, yOffset, reserveHeaderSpace,
 * playerListYOffset, boxPaddingX, footerPaddingTop, footerPaddingBottom, footerText, then the
 * length-prefixed logo bytes.
 */
package net.briretra.cobblekanto.packet.custom;

import net.briretra.cobblekanto.CobbleKanto;
import net.briretra.cobblekanto.config.TabOverlayServerConfig;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

public record SyncTabOverlayConfigS2CPacket(
        boolean enabled,
        String logoPath,
        int logoWidth,
        int logoHeight,
        int xOffset,
        int yOffset,
        boolean reserveHeaderSpace,
        int playerListYOffset,
        int boxPaddingX,
        int footerPaddingTop,
        int footerPaddingBottom,
        String footerText,
        byte[] logoBytes
) implements class_8710 {
    /**
     * Logo size cap used on both sides: write sends a larger logo as empty, and read rejects any
     * length below 0 or above this value.
     */
    public static final int MAX_LOGO_BYTES = 900000;

    public static final class_8710.class_9154<SyncTabOverlayConfigS2CPacket> ID =
            new class_8710.class_9154<>(class_2960.method_60655(CobbleKanto.MOD_ID, "sync_tab_overlay_config"));

    public static final class_9139<class_9129, SyncTabOverlayConfigS2CPacket> CODEC =
            class_9139.method_56437(SyncTabOverlayConfigS2CPacket::write, SyncTabOverlayConfigS2CPacket::read);

    public static void register() {
        PayloadTypeRegistry.playS2C().register(ID, CODEC);
    }

    /**
     * readLogoBytes runs on every call, so each send reads the logo again; its result may be null,
     * which write turns into an empty array.
     */
    public static SyncTabOverlayConfigS2CPacket fromCurrentConfig() {
        return new SyncTabOverlayConfigS2CPacket(
                TabOverlayServerConfig.isEnabled(),
                TabOverlayServerConfig.getLogoPath(),
                TabOverlayServerConfig.getLogoWidth(),
                TabOverlayServerConfig.getLogoHeight(),
                TabOverlayServerConfig.getXOffset(),
                TabOverlayServerConfig.getYOffset(),
                TabOverlayServerConfig.isReserveHeaderSpace(),
                TabOverlayServerConfig.getPlayerListYOffset(),
                TabOverlayServerConfig.getBoxPaddingX(),
                TabOverlayServerConfig.getFooterPaddingTop(),
                TabOverlayServerConfig.getFooterPaddingBottom(),
                TabOverlayServerConfig.getFooterText(),
                TabOverlayServerConfig.readLogoBytes()
        );
    }

    public static void send(class_3222 player) {
        ServerPlayNetworking.send(player, fromCurrentConfig());
    }

    public static void sendToAll(MinecraftServer server) {
        // Built once, outside the loop, so the config and logo are read a single time for all
        // players.
        SyncTabOverlayConfigS2CPacket packet = fromCurrentConfig();
        for (class_3222 player : server.method_3760().method_14571()) {
            ServerPlayNetworking.send(player, packet);
        }
    }

    private static void write(class_9129 buf, SyncTabOverlayConfigS2CPacket packet) {
        buf.method_52964(packet.enabled);
        buf.method_10814(packet.logoPath);
        buf.method_10804(packet.logoWidth);
        buf.method_10804(packet.logoHeight);
        buf.method_10804(packet.xOffset);
        buf.method_10804(packet.yOffset);
        buf.method_52964(packet.reserveHeaderSpace);
        buf.method_10804(packet.playerListYOffset);
        buf.method_10804(packet.boxPaddingX);
        buf.method_10804(packet.footerPaddingTop);
        buf.method_10804(packet.footerPaddingBottom);
        buf.method_10814(packet.footerText);
        // Example: a 1,200,000-byte logo is larger than 900000, so the length written is 0 and the
        // client decodes an empty array; a null logo is sent the same way.
        byte[] writeBytes = packet.logoBytes == null ? new byte[0] : packet.logoBytes;
        if (writeBytes.length > MAX_LOGO_BYTES) {
            // Oversized logos are sent as empty.
            writeBytes = new byte[0];
        }
        // The length is written before the bytes so that read knows how many bytes to pull back.
        buf.method_10804(writeBytes.length);
        buf.method_52983(writeBytes);
    }

    private static SyncTabOverlayConfigS2CPacket read(class_9129 buf) {
        boolean enabled = buf.readBoolean();
        String logoPath = buf.method_19772();
        int logoWidth = buf.method_10816();
        int logoHeight = buf.method_10816();
        int xOffset = buf.method_10816();
        int yOffset = buf.method_10816();
        boolean reserveHeaderSpace = buf.readBoolean();
        int playerListYOffset = buf.method_10816();
        int boxPaddingX = buf.method_10816();
        int footerPaddingTop = buf.method_10816();
        int footerPaddingBottom = buf.method_10816();
        String footerText = buf.method_19772();
        int bytesLength = buf.method_10816();
        // A negative or too-large length means the bytes do not match write's format; throwing
        // here stops decoding before an array of that size is allocated.
        if (bytesLength < 0 || bytesLength > MAX_LOGO_BYTES) {
            throw new IllegalArgumentException("Invalid tab overlay logo packet size: " + bytesLength);
        }
        byte[] logoBytes = new byte[bytesLength];
        // A zero length skips the read and keeps the empty array, matching what write sends for
        // null or oversized logos.
        if (bytesLength > 0) {
            buf.method_52979(logoBytes);
        }

        return new SyncTabOverlayConfigS2CPacket(
                enabled,
                logoPath,
                logoWidth,
                logoHeight,
                xOffset,
                yOffset,
                reserveHeaderSpace,
                playerListYOffset,
                boxPaddingX,
                footerPaddingTop,
                footerPaddingBottom,
                footerText,
                logoBytes
        );
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
