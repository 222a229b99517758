/*
 * Carries a success flag and a text message from server to client. The boolean is written before
 * the string and read back in that order. send wraps both values into a packet for one player.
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

public record SellItemS2CPacket(boolean success, String message) implements class_8710 {
    public static final class_2960 PACKET_ID = class_2960.method_60655(CobbleKanto.MOD_ID, "sell_item_response");
    public static final class_9139<class_9129, SellItemS2CPacket> CODEC = class_9139.method_56437(
            (buf, packet) -> {
                buf.method_52964(packet.success());
                // writeString and readString without a size use the same default maximum length of
                // 32767, so both sides agree on the limit.
                buf.method_10814(packet.message());
            },
            buf -> new SellItemS2CPacket(buf.readBoolean(), buf.method_19772())
    );
    public static final class_8710.class_9154<SellItemS2CPacket> ID = new class_8710.class_9154<>(PACKET_ID);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }

    /**
     * Sends without a canSend check, unlike the event timer sender, so the client must have this
     * payload registered to receive it.
     */
    public static void send(class_3222 player, boolean success, String message) {
        ServerPlayNetworking.send(player, new SellItemS2CPacket(success, message));
    }

    public static void register() {
        PayloadTypeRegistry.playS2C().register(ID, CODEC);
    }
}
