/*
 * Defines an empty client-to-server payload whose arrival alone is the request, with a codec that
 * reads and writes nothing. Its identifier path is "request_sell_items", and that path, not the
 * class name, is what the receiving side must match.
 */
package net.briretra.cobblekanto.packet.custom;

import net.briretra.cobblekanto.CobbleKanto;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record RequestInventoryItemsC2SPacket() implements class_8710 {
    public static final class_2960 PACKET_ID = class_2960.method_60655(CobbleKanto.MOD_ID, "request_sell_items");
    public static final class_9139<class_9129, RequestInventoryItemsC2SPacket> CODEC = class_9139.method_56437(
            (buf, packet) -> {},
            buf -> new RequestInventoryItemsC2SPacket()
    );
    public static final class_8710.class_9154<RequestInventoryItemsC2SPacket> ID = new class_8710.class_9154<>(PACKET_ID);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }

    public static void register() {
        // It is registered in the C2S play registry, so it can only travel from client to server.
        PayloadTypeRegistry.playC2S().register(ID, CODEC);
    }
}
