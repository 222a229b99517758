/*
 * Mirrors one night vision setting from server to client: whether suppression applies while
 * holding a camera. On the wire it is a single boolean. fromCurrentConfig reads it from
 * NightVisionConfig when called, send delivers it to one player, and sendToAll sends one shared
 * packet to every online player.
 */
package net.briretra.cobblekanto.packet.custom;

import net.briretra.cobblekanto.CobbleKanto;
import net.briretra.cobblekanto.config.NightVisionConfig;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

public record SyncNightVisionConfigS2CPacket(
        boolean suppressWhileHoldingCamera
) implements class_8710 {
    public static final class_8710.class_9154<SyncNightVisionConfigS2CPacket> ID =
            new class_8710.class_9154<>(class_2960.method_60655(CobbleKanto.MOD_ID, "sync_night_vision_config"));

    /**
     * The body is a single boolean byte, written and read with no other fields.
     */
    public static final class_9139<class_9129, SyncNightVisionConfigS2CPacket> CODEC = class_9139.method_56437(
            (buf, packet) -> buf.method_52964(packet.suppressWhileHoldingCamera()),
            buf -> new SyncNightVisionConfigS2CPacket(buf.readBoolean())
    );

    public static void register() {
        PayloadTypeRegistry.playS2C().register(ID, CODEC);
    }

    /**
     * The value is read from the config at call time, so it reflects the setting at the moment the
     * packet is built.
     */
    public static SyncNightVisionConfigS2CPacket fromCurrentConfig() {
        return new SyncNightVisionConfigS2CPacket(NightVisionConfig.isSuppressWhileHoldingCamera());
    }

    public static void send(class_3222 player) {
        ServerPlayNetworking.send(player, fromCurrentConfig());
    }

    /**
     * The packet is built once before the loop, so every player receives the same value, and no
     * canSend check is made per player.
     */
    public static void sendToAll(MinecraftServer server) {
        SyncNightVisionConfigS2CPacket packet = fromCurrentConfig();
        for (class_3222 player : server.method_3760().method_14571()) {
            ServerPlayNetworking.send(player, packet);
        }
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
