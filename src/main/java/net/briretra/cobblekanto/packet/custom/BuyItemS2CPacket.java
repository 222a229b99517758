/*
 * Server-to-client result of a purchase: a success flag and a message that PacketHandler passes to
 * method_43471 and shows on the action bar. Only the codec is registered here, and send() is the
 * call ServerPacketHandler uses to reply.
 */
package net.briretra.cobblekanto.packet.custom;

import net.briretra.cobblekanto.CobbleKanto;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record BuyItemS2CPacket(boolean success, String message)
        implements class_8710 {

    public static final class_2960 PACKET_ID = class_2960.method_60655(CobbleKanto.MOD_ID, "buy_item_response");

    /**
     * success is written before message and must be read back in that order.
     */
    public static final class_9139<class_9129, BuyItemS2CPacket> CODEC =
            class_9139.method_56437(
                    (class_9129 buf, BuyItemS2CPacket packet) -> {
                        buf.method_52964(packet.success());
                        buf.method_10814(packet.message());
                    },

                    (class_9129 buf) -> new BuyItemS2CPacket(
                            buf.readBoolean(),
                            buf.method_19772()
                    )
            );

    /**
     * ID is declared after PACKET_ID because it refers to it by simple name in a static
     * initializer.
     */
    public static final class_8710.class_9154<BuyItemS2CPacket> ID =
            new class_8710.class_9154<>(PACKET_ID);

    public static void register() {
        PayloadTypeRegistry.playS2C().register(ID, CODEC);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    /**
     * Convenience: send a response back to the player
     */
    public static void send(class_3222 player, boolean success, String message) {
        ServerPlayNetworking.send(player, new BuyItemS2CPacket(success, message));
    }
}
