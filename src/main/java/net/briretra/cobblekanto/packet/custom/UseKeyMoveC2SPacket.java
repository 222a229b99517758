/*
 * Sends a client's block hit result and selected slot to the server when a key move is used. The
 * encoder writes the hit's block position, side, exact hit location and inside-block flag, then
 * the slot. The decoder reads them in that same order and rebuilds the hit result. Only the
 * payload type is registered here, for client-to-server play.
 */
package net.briretra.cobblekanto.packet.custom;

import net.briretra.cobblekanto.CobbleKanto;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3965;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record UseKeyMoveC2SPacket(class_3965 hitResult, int selectedSlot) implements class_8710 {
    public static final class_2960 PACKET_ID = class_2960.method_60655(CobbleKanto.MOD_ID, "use_key_move");
    public static final class_9139<class_9129, UseKeyMoveC2SPacket> CODEC = class_9139.method_56437(
            (buf, packet) -> {
                class_3965 hitResult = packet.hitResult();
                buf.method_10807(hitResult.method_17777());
                buf.method_10817(hitResult.method_17780());
                buf.method_52955(hitResult.method_17784());
                buf.method_52964(hitResult.method_17781());
                buf.method_10804(packet.selectedSlot());
            },
            buf -> {
                class_2338 blockPos = buf.method_10811();
                class_2350 side = buf.method_10818(class_2350.class);
                class_243 pos = buf.method_52996();
                boolean isInsideBlock = buf.readBoolean();
                // The constructor takes the hit location first and the block position third,
                // unlike the wire order, so the values are reordered here.
                class_3965 hitResult = new class_3965(pos, side, blockPos, isInsideBlock);
                // The slot is read last because it was written after the hit result.
                int selectedSlot = buf.method_10816();
                return new UseKeyMoveC2SPacket(hitResult, selectedSlot);
            }
    );
    public static final class_8710.class_9154<UseKeyMoveC2SPacket> ID = new class_8710.class_9154<>(PACKET_ID);

    public static void register() {
        PayloadTypeRegistry.playC2S().register(ID, CODEC);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
