/*
 * Mirrors the server's mount settings to clients: an enabled flag, an air flag, and four speed
 * caps for land and liquid, walking and sprinting. fromCurrentConfig reads all six values from
 * MountConfig when it is called. send delivers one packet to a single player, and sendToAll builds
 * one packet and sends it to every online player. The two flags are written first as booleans,
 * then the four caps as doubles, and the decoder reads them back in that order.
 */
package net.briretra.cobblekanto.packet.custom;

import net.briretra.cobblekanto.CobbleKanto;
import net.briretra.cobblekanto.config.MountConfig;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

public record SyncMountConfigS2CPacket(
        boolean enabled,
        boolean allowAir,
        double landSpeedCap,
        double landSprintSpeedCap,
        double liquidSpeedCap,
        double liquidSprintSpeedCap
) implements class_8710 {
    public static final class_8710.class_9154<SyncMountConfigS2CPacket> ID =
            new class_8710.class_9154<>(class_2960.method_60655(CobbleKanto.MOD_ID, "sync_mount_config"));

    public static final class_9139<class_9129, SyncMountConfigS2CPacket> CODEC = class_9139.method_56437(
            (buf, packet) -> {
                buf.method_52964(packet.enabled());
                buf.method_52964(packet.allowAir());
                // Caps are written as fixed eight-byte doubles, in land, land sprint, liquid,
                // liquid sprint order, which is the order the decoder passes them to the
                // constructor.
                buf.method_52940(packet.landSpeedCap());
                buf.method_52940(packet.landSprintSpeedCap());
                buf.method_52940(packet.liquidSpeedCap());
                buf.method_52940(packet.liquidSprintSpeedCap());
            },
            buf -> new SyncMountConfigS2CPacket(
                    buf.readBoolean(),
                    buf.readBoolean(),
                    buf.readDouble(),
                    buf.readDouble(),
                    buf.readDouble(),
                    buf.readDouble()
            )
    );

    public static void register() {
        PayloadTypeRegistry.playS2C().register(ID, CODEC);
    }

    /**
     * Each getter is read once per call, so a packet reflects the config at the moment it is
     * built.
     */
    public static SyncMountConfigS2CPacket fromCurrentConfig() {
        return new SyncMountConfigS2CPacket(
                MountConfig.isEnabled(),
                MountConfig.isAllowAir(),
                MountConfig.getLandSpeedCap(),
                MountConfig.getLandSprintSpeedCap(),
                MountConfig.getLiquidSpeedCap(),
                MountConfig.getLiquidSprintSpeedCap()
        );
    }

    /**
     * Sends to the player with no canSend check.
     */
    public static void send(class_3222 player) {
        ServerPlayNetworking.send(player, fromCurrentConfig());
    }

    /**
     * The packet is built once before the loop, so every player gets the same values, and no
     * canSend check is made per player.
     */
    public static void sendToAll(MinecraftServer server) {
        SyncMountConfigS2CPacket packet = fromCurrentConfig();
        for (class_3222 player : server.method_3760().method_14571()) {
            ServerPlayNetworking.send(player, packet);
        }
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
