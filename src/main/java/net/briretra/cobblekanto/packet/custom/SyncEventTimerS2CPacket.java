/*
 * Pushes an event timer's state and its display settings from server to client in one payload.
 * fromSnapshot joins the phase, title and remaining time from a timer snapshot with the display
 * settings read from the timer config. send builds one packet for a single player, while sendToAll
 * sends one prebuilt packet to every online player, and both skip players that cannot receive this
 * channel. The codec writes all seventeen fields in record order and the decoder reads them back
 * in that same order, so adding or moving a field means changing the record and both lambdas
 * together.
 */
package net.briretra.cobblekanto.packet.custom;

import net.briretra.cobblekanto.CobbleKanto;
import net.briretra.cobblekanto.config.EventTimerConfig;
import net.briretra.cobblekanto.timer.EventTimerManager;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

public record SyncEventTimerS2CPacket(
        byte phase,
        String title,
        long remainingMillis,
        String completionText,
        String anchor,
        int xOffset,
        int yOffset,
        int padding,
        int lineSpacing,
        boolean background,
        int backgroundColor,
        boolean border,
        int borderColor,
        int titleColor,
        int timerColor,
        boolean shadow,
        float scale
) implements class_8710 {
    public static final class_8710.class_9154<SyncEventTimerS2CPacket> ID =
            new class_8710.class_9154<>(class_2960.method_60655(CobbleKanto.MOD_ID, "sync_event_timer"));

    public static final class_9139<class_9129, SyncEventTimerS2CPacket> CODEC = class_9139.method_56437(
            (buf, packet) -> {
                buf.method_52997(packet.phase);
                // Title and completion text are capped at 512 characters and the anchor at 16. The
                // decoder uses the same caps, so raising one means raising it on both sides.
                buf.method_10788(packet.title, 512);
                // On decode the remaining time is clamped to at least zero, so a value of -500
                // arrives as 0.
                buf.method_52974(packet.remainingMillis);
                buf.method_10788(packet.completionText, 512);
                buf.method_10788(packet.anchor, 16);
                // Offsets, padding and line spacing are VarInts: small values take one byte, but a
                // negative offset takes five.
                buf.method_10804(packet.xOffset);
                buf.method_10804(packet.yOffset);
                buf.method_10804(packet.padding);
                buf.method_10804(packet.lineSpacing);
                buf.method_52964(packet.background);
                // Colors are fixed four-byte ints rather than VarInts; a value with the top bit
                // set, such as 0xFF000000, would need five bytes as a VarInt.
                buf.method_53002(packet.backgroundColor);
                buf.method_52964(packet.border);
                buf.method_53002(packet.borderColor);
                buf.method_53002(packet.titleColor);
                buf.method_53002(packet.timerColor);
                buf.method_52964(packet.shadow);
                buf.method_52941(packet.scale);
            },
            buf -> new SyncEventTimerS2CPacket(
                    buf.readByte(),
                    buf.method_10800(512),
                    Math.max(0L, buf.readLong()),
                    buf.method_10800(512),
                    buf.method_10800(16),
                    buf.method_10816(),
                    buf.method_10816(),
                    buf.method_10816(),
                    buf.method_10816(),
                    buf.readBoolean(),
                    buf.readInt(),
                    buf.readBoolean(),
                    buf.readInt(),
                    buf.readInt(),
                    buf.readInt(),
                    buf.readBoolean(),
                    buf.readFloat()
            )
    );

    public static void register() {
        PayloadTypeRegistry.playS2C().register(ID, CODEC);
    }

    /**
     * The config is read at call time, so a packet built now carries the current display settings
     * alongside the snapshot's live values.
     */
    public static SyncEventTimerS2CPacket fromSnapshot(EventTimerManager.Snapshot snapshot) {
        EventTimerConfig.Data config = EventTimerConfig.get();
        return new SyncEventTimerS2CPacket(
                snapshot.phase(), snapshot.title(), snapshot.remainingMillis(), config.completionText,
                config.anchor, config.xOffset, config.yOffset, config.padding, config.lineSpacing,
                config.background, config.backgroundColorValue(), config.border, config.borderColorValue(),
                config.titleColorValue(), config.timerColorValue(), config.shadow, config.scale
        );
    }

    public static void send(class_3222 player, EventTimerManager.Snapshot snapshot) {
        // Players whose client has not registered this payload are skipped instead of being sent
        // something they cannot decode.
        if (ServerPlayNetworking.canSend(player, ID)) {
            ServerPlayNetworking.send(player, fromSnapshot(snapshot));
        }
    }

    /**
     * The caller builds the packet once, for example with fromSnapshot, so every player receives
     * identical timer state.
     */
    public static void sendToAll(MinecraftServer server, SyncEventTimerS2CPacket packet) {
        for (class_3222 player : server.method_3760().method_14571()) {
            if (ServerPlayNetworking.canSend(player, ID)) {
                ServerPlayNetworking.send(player, packet);
            }
        }
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
