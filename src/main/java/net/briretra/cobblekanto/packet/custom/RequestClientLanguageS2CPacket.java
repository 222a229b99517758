/*
 * Defines an empty server-to-client payload whose arrival alone is the signal. The codec writes
 * nothing and decodes to a fresh instance. Only the payload type is registered here; no receiver
 * is set up in this file.
 */
package net.briretra.cobblekanto.packet.custom;

import net.briretra.cobblekanto.CobbleKanto;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record RequestClientLanguageS2CPacket() implements class_8710 {
    public static final class_8710.class_9154<RequestClientLanguageS2CPacket> ID =
            new class_8710.class_9154<>(class_2960.method_60655(CobbleKanto.MOD_ID, "request_client_language"));

    /**
     * Both halves leave the buffer untouched, so the body is zero bytes and only the payload ID
     * travels.
     */
    public static final class_9139<class_9129, RequestClientLanguageS2CPacket> CODEC =
            class_9139.method_56437((buf, value) -> {}, buf -> new RequestClientLanguageS2CPacket());

    public static void register() {
        PayloadTypeRegistry.playS2C().register(ID, CODEC);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
