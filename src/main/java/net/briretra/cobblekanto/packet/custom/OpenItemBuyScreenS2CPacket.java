/*
 * Sends an NPC's shop list to the client, so that PacketHandler can open ItemBuyScreen for the NPC
 * with the given UUID. The encoder writes the UUID, then packs every ItemInfo into one compound
 * keyed by its list index. The decoder rebuilds the list in index order through
 * NPCEntity.indexKeysInOrder. send() is the server-side entry point.
 */
package net.briretra.cobblekanto.packet.custom;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.briretra.cobblekanto.CobbleKanto;
import net.briretra.cobblekanto.entity.custom.NPCEntity;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7225;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record OpenItemBuyScreenS2CPacket(UUID npcUuid, List<NPCEntity.ItemInfo> items)
        implements class_8710 {

    public static final class_2960 PACKET_ID = class_2960.method_60655(CobbleKanto.MOD_ID, "open_item_buy_screen");

    public static final class_9139<class_9129, OpenItemBuyScreenS2CPacket> CODEC =
            class_9139.method_56437(
                    (class_9129 buf, OpenItemBuyScreenS2CPacket packet) -> {
                        class_7225.class_7874 wrapperLookup = buf.method_56349();

                        // The UUID is written first and read first, ahead of the single compound
                        // that holds all items.
                        buf.method_10797(packet.npcUuid);

                        // Each entry sits under its index as a string, for example the third item
                        // under "2", and always has Price and Description.
                        class_2487 itemsNbt = new class_2487();
                        for (int i = 0; i < packet.items.size(); i++) {
                            NPCEntity.ItemInfo item = packet.items.get(i);
                            class_2487 itemNbt = new class_2487();

                            // An empty stack gets no Item key; that entry's decoded stack is
                            // checked on the receiving side.
                            if (!item.getItemStack().method_7960()) {
                                itemNbt.method_10566("Item", item.getItemStack().method_57358(wrapperLookup));
                            }
                            itemNbt.method_10569("Price", item.getPrice());
                            itemNbt.method_10582("Description", item.getDescription());

                            itemsNbt.method_10566(String.valueOf(i), itemNbt);
                        }
                        buf.method_10794(itemsNbt);
                    },

                    (class_9129 buf) -> {
                        class_7225.class_7874 wrapperLookup = buf.method_56349();

                        UUID npcUuid = buf.method_10790();
                        class_2487 itemsNbt = buf.method_10798();

                        List<NPCEntity.ItemInfo> items = new ArrayList<>();
                        // Keys are read in index order, so the decoded order matches the sent order.
                        for (String key : NPCEntity.indexKeysInOrder(itemsNbt)) {
                            class_2487 itemNbt = itemsNbt.method_10562(key);

                            class_2487 encodedItem = itemNbt.method_10562("Item");
                            class_1799 itemStack = class_1799.method_57359(wrapperLookup, encodedItem);

                            int price = itemNbt.method_10550("Price");
                            String description = itemNbt.method_10558("Description");

                            // Entries whose decoded stack is empty are skipped with a line on
                            // standard error, so the client's list can be shorter than the
                            // server's. With three items and an empty middle one, the client gets
                            // two, and the former third item sits at index 1.
                            if (!itemStack.method_7960()) {
                                items.add(new NPCEntity.ItemInfo(itemStack, price, description));
                            } else {
                                System.err.println("Invalid ItemStack detected in OpenItemBuyScreenPacket decoding");
                            }
                        }

                        return new OpenItemBuyScreenS2CPacket(npcUuid, items);
                    }
            );

    public static final class_8710.class_9154<OpenItemBuyScreenS2CPacket> ID =
            new class_8710.class_9154<>(PACKET_ID);

    public static void register() {
        PayloadTypeRegistry.playS2C().register(ID, CODEC);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    public static void send(class_3222 player,
                            UUID npcUuid, List<NPCEntity.ItemInfo> items) {
        ServerPlayNetworking.send(player, new OpenItemBuyScreenS2CPacket(npcUuid, items));
    }
}
