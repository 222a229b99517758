/*
 * Sends two lists from server to client: item stacks and integer prices. Each list goes as a
 * VarInt count followed by its elements, with stacks as registry-aware NBT and prices as VarInts.
 * The decoder reads both lists back in the same order. The lists stay separate on the wire, so
 * pairing a stack with a price by index is left to the receiver.
 */
package net.briretra.cobblekanto.packet.custom;

import java.util.ArrayList;
import java.util.List;

import net.briretra.cobblekanto.CobbleKanto;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_7225;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Nothing here forces the two lists to have the same size; each carries its own count.
 */
public record SendInventoryItemsS2CPacket(List<class_1799> items, List<Integer> prices) implements class_8710 {
    public static final class_2960 PACKET_ID = class_2960.method_60655(CobbleKanto.MOD_ID, "inventory_items_response");
    public static final class_9139<class_9129, SendInventoryItemsS2CPacket> CODEC = class_9139.method_56437(
            (buf, packet) -> {
                class_7225.class_7874 wrapperLookup = buf.method_56349();
                // Example: items [a, b] with prices [10, 250] encode as VarInt 2, NBT a, NBT b,
                // VarInt 2, then 10 (one byte) and 250 (two bytes).
                buf.method_10804(packet.items.size());
                for (class_1799 itemStack : packet.items) {
                    buf.method_10794(itemStack.method_57358(wrapperLookup));
                }
                buf.method_10804(packet.prices.size());
                for (int price : packet.prices) {
                    buf.method_10804(price);
                }
            },
            buf -> {
                class_7225.class_7874 wrapperLookup = buf.method_56349();
                // The count read here drives the loop, so a count of zero gives an empty list
                // without reading any NBT.
                int itemCount = buf.method_10816();
                List<class_1799> items = new ArrayList<>();
                for (int i = 0; i < itemCount; i++) {
                    class_2487 itemNbt = buf.method_10798();
                    // Unreadable NBT becomes an empty stack, and empty stacks are kept in this
                    // list rather than filtered out.
                    class_1799 itemStack = class_1799.method_57359(wrapperLookup, itemNbt);
                    items.add(itemStack);
                }
                int priceCount = buf.method_10816();
                List<Integer> prices = new ArrayList<>();
                for (int i = 0; i < priceCount; i++) {
                    prices.add(buf.method_10816());
                }
                return new SendInventoryItemsS2CPacket(items, prices);
            }
    );
    public static final class_8710.class_9154<SendInventoryItemsS2CPacket> ID = new class_8710.class_9154<>(PACKET_ID);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }

    public static void register() {
        PayloadTypeRegistry.playS2C().register(ID, CODEC);
    }
}
