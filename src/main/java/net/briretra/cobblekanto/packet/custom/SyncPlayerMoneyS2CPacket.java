/*
 * Carries a player's money amount from the server to one client as a single int. The payload type
 * is registered for server-to-client play under PACKET_ID. register must run before send, because
 * the Fabric networking layer encodes the payload through the registered CODEC; send builds a new
 * record and sends it to that one player.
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

public record SyncPlayerMoneyS2CPacket(int money) implements class_8710 {
    public static final class_2960 PACKET_ID = class_2960.method_60655(CobbleKanto.MOD_ID, "sync_player_money");
    /**
     * The writer and reader use matching int calls, so changing one lambda means changing the
     * other to keep the bytes in step.
     */
    public static final class_9139<class_9129, SyncPlayerMoneyS2CPacket> CODEC = class_9139.method_56437(
            (buf, packet) -> buf.method_10804(packet.money),
            buf -> new SyncPlayerMoneyS2CPacket(buf.method_10816())
    );

    public static final class_8710.class_9154<SyncPlayerMoneyS2CPacket> ID = new class_8710.class_9154<>(PACKET_ID);

    // Register the packet
    public static void register() {
        PayloadTypeRegistry.playS2C().register(ID, CODEC);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    public static void send(class_3222 player, int money) {
        ServerPlayNetworking.send(player, new SyncPlayerMoneyS2CPacket(money));
    }
}
