/*
 * Client-to-server buy request carrying the stack, its unit price and the quantity; the buy
 * receiver in ServerPacketHandler handles it. Only the codec is registered here.
 */
package net.briretra.cobblekanto.packet.custom;

import net.briretra.cobblekanto.CobbleKanto;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7225;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record BuyItemC2SPacket(class_1799 itemStack, int price, int quantity)
        implements class_8710 {

    public static final class_2960 PACKET_ID = class_2960.method_60655(CobbleKanto.MOD_ID, "buy_item");
    /**
     * The stack is encoded as NBT using the buffer's registry lookup, followed by the price and
     * then the quantity; the decoder reads the same three values in the same order.
     */
    public static final class_9139<class_9129, BuyItemC2SPacket> CODEC = class_9139.method_56437((class_9129 buf, BuyItemC2SPacket packet) -> {
                class_7225.class_7874 wrapperLookup = buf.method_56349();
                buf.method_10794(packet.itemStack().method_57358(wrapperLookup));
                buf.method_10804(packet.price());
                buf.method_10804(packet.quantity());
            },
            (class_9129 buf) -> {
                class_7225.class_7874 wrapperLookup = buf.method_56349();
                class_1799 itemStack = class_1799.method_57359(wrapperLookup, buf.method_10798());
                int price = buf.method_10816();
                int quantity = buf.method_10816();
                return new BuyItemC2SPacket(itemStack, price, quantity);
            });
    /**
     * ID must stay below PACKET_ID, because it refers to PACKET_ID by simple name, and Java
     * rejects that forward reference in a static initializer.
     */
    public static final class_8710.class_9154<BuyItemC2SPacket> ID = new class_8710.class_9154<>(PACKET_ID);

    public static void register() {
        PayloadTypeRegistry.playC2S().register(ID, CODEC);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
