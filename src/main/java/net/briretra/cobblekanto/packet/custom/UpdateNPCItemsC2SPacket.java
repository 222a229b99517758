/*
 * Sends a client's edited item list for an NPC, found by UUID, to the server. The encoder writes
 * the UUID, then one compound that holds each non-empty item stack as its own compound, keyed by
 * list index, with Price and Description added. The decoder reads the entries back in index order
 * and rebuilds NPCEntity.ItemInfo entries. Only the payload type is registered here, for
 * client-to-server play.
 */
package net.briretra.cobblekanto.packet.custom;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.briretra.cobblekanto.CobbleKanto;
import net.briretra.cobblekanto.entity.custom.NPCEntity;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_7225;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record UpdateNPCItemsC2SPacket(UUID npcUuid, List<NPCEntity.ItemInfo> items) implements class_8710 {
    public static final class_2960 PACKET_ID = class_2960.method_60655(CobbleKanto.MOD_ID, "update_npc_items");
    public static final class_9139<class_9129, UpdateNPCItemsC2SPacket> CODEC = class_9139.method_56437(
            (buf, packet) -> {
                buf.method_10797(packet.npcUuid);
                // Item stacks need the registry lookup carried by the buffer to be saved as NBT,
                // and the decoder fetches the same lookup to load them.
                class_7225.class_7874 wrapperLookup = buf.method_56349();
                class_2487 itemsNbt = new class_2487();
                // Keys are the item list indices
                for (int i = 0; i < packet.items.size(); i++) {
                    NPCEntity.ItemInfo item = packet.items.get(i);
                    // Empty stacks are not written, so the keys can have gaps. Items at indices 0
                    // and 2 with an empty one at 1 give keys "0" and "2", and the decoded list has
                    // two entries, so the third item moves to index 1.
                    if (!item.getItemStack().method_7960()) {
                        class_2487 itemNbt = (class_2487) item.getItemStack().method_57358(wrapperLookup);
                        itemNbt.method_10569("Price", item.getPrice());
                        itemNbt.method_10582("Description", item.getDescription());
                        itemsNbt.method_10566(String.valueOf(i), itemNbt);
                    }
                }
                buf.method_10794(itemsNbt);
            },
            buf -> {
                UUID npcUuid = buf.method_10790();
                class_7225.class_7874 wrapperLookup = buf.method_56349();
                class_2487 itemsNbt = buf.method_10798();
                List<NPCEntity.ItemInfo> items = new ArrayList<>();
                // Compound key order is not guaranteed, so the index keys are read in number order.
                for (String key : NPCEntity.indexKeysInOrder(itemsNbt)) {
                    class_2487 itemNbt = itemsNbt.method_10562(key);
                    class_1799 itemStack = class_1799.method_57359(wrapperLookup, itemNbt);
                    int price = itemNbt.method_10550("Price");
                    String description = itemNbt.method_10558("Description");
                    // Skip empty ItemStacks
                    if (!itemStack.method_7960()) {
                        items.add(new NPCEntity.ItemInfo(itemStack, price, description));
                    } else {
                        System.err.println("Invalid ItemStack detected in UpdateNPCItemsPacket decoding");
                    }
                }
                return new UpdateNPCItemsC2SPacket(npcUuid, items);
            }
    );
    public static final class_8710.class_9154<UpdateNPCItemsC2SPacket> ID = new class_8710.class_9154<>(PACKET_ID);

    public static void register() {
        PayloadTypeRegistry.playC2S().register(ID, CODEC);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
