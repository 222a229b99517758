/*
 * Carries one item stack, a price and a quantity from client to server. The stack is turned into
 * NBT with the buffer's registry lookup and written first. The price and then the quantity follow
 * as variable-length ints. The decoder reads the same three values in the same order, so the order
 * in both lambdas must stay matched.
 */
package net.briretra.cobblekanto.packet.custom;

import net.briretra.cobblekanto.CobbleKanto;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_7225;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record SellItemC2SPacket(class_1799 itemStack, int price, int quantity) implements class_8710 {
    public static final class_2960 PACKET_ID = class_2960.method_60655(CobbleKanto.MOD_ID, "sell_item");
    public static final class_9139<class_9129, SellItemC2SPacket> CODEC = class_9139.method_56437(
            (buf, packet) -> {
                class_7225.class_7874 wrapperLookup = buf.method_56349();
                buf.method_10794(packet.itemStack.method_57358(wrapperLookup));
                // VarInts grow with size: 100 takes one byte and 300 takes two, while any negative
                // value takes five.
                buf.method_10804(packet.price);
                buf.method_10804(packet.quantity);
            },
            buf -> {
                class_7225.class_7874 wrapperLookup = buf.method_56349();
                class_2487 itemNbt = buf.method_10798();
                // The stack, price and quantity are passed on exactly as read; this codec does no
                // range checking.
                class_1799 itemStack = class_1799.method_57359(wrapperLookup, itemNbt);
                int price = buf.method_10816();
                int quantity = buf.method_10816();
                return new SellItemC2SPacket(itemStack, price, quantity);
            }
    );
    public static final class_8710.class_9154<SellItemC2SPacket> ID = new class_8710.class_9154<>(PACKET_ID);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }

    public static void register() {
        PayloadTypeRegistry.playC2S().register(ID, CODEC);
    }
}
