/*
 * Carries the client's language code to the server and stores it for the sending player. The codec
 * writes and reads the code as a string capped at 64 characters. register both registers the
 * payload type and installs the server receiver, so it must run on the server before any client
 * sends this payload.
 */
package net.briretra.cobblekanto.packet.custom;

import net.briretra.cobblekanto.CobbleKanto;
import net.briretra.cobblekanto.blainegym.BlaineGymPlayerLanguageStorage;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record SyncClientLanguageC2SPacket(String languageCode) implements class_8710 {
    public static final class_8710.class_9154<SyncClientLanguageC2SPacket> ID =
            new class_8710.class_9154<>(class_2960.method_60655(CobbleKanto.MOD_ID, "sync_client_language"));

    /**
     * Both sides use the same cap of 64. A longer code fails to encode on the client, and an
     * over-long string is rejected when decoded.
     */
    public static final class_9139<class_9129, SyncClientLanguageC2SPacket> CODEC =
            class_9139.method_56437(
                    (buf, packet) -> buf.method_10788(packet.languageCode(), 64),
                    buf -> new SyncClientLanguageC2SPacket(buf.method_10800(64))
            );

    public static void register() {
        PayloadTypeRegistry.playC2S().register(ID, CODEC);
        // The receiver runs off the main server thread, so the store call is handed to the server
        // thread with execute. The value is stored under the sending player's UUID.
        ServerPlayNetworking.registerGlobalReceiver(ID, (packet, context) -> context.server().execute(() ->
            BlaineGymPlayerLanguageStorage.setLanguage(
                    context.player().method_5667(),
                    packet.languageCode()
            )
        ));
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
