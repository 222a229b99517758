/*
 * Carries an NPC's UUID and its list of item entries (stack, price, description) from server to
 * client. The encoder writes the UUID and then packs every entry into one NBT compound. The
 * decoder reverses this and rebuilds the list. Item stacks are turned into NBT with the buffer's
 * registry lookup, so both sides need matching registries for stacks to survive the trip.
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

public record OpenNPCEditorScreenS2CPacket(UUID npcUuid, List<NPCEntity.ItemInfo> items) implements class_8710 {
    public static final class_2960 PACKET_ID = class_2960.method_60655(CobbleKanto.MOD_ID, "open_npc_editor_screen");
    public static final class_9139<class_9129, OpenNPCEditorScreenS2CPacket> CODEC = class_9139.method_56437(
            (buf, packet) -> {
                // The UUID goes first and the decoder reads it first; the item compound must
                // follow it in the same order.
                buf.method_10797(packet.npcUuid());

                class_2487 itemsNbt = new class_2487();
                class_7225.class_7874 wrapperLookup = buf.method_56349();
                // Index keys ("0", "1", ...) keep entries distinct in the compound. The decoder
                // reads them back in index order, so entries arrive in this order.
                for (int i = 0; i < packet.items.size(); i++) {
                    NPCEntity.ItemInfo item = packet.items.get(i);

                    class_2487 itemNbt = new class_2487();
                    // A stack that is empty gets no "Item" key. On decode the missing key reads
                    // back as an empty compound, which yields an empty stack, and that entry is
                    // then dropped.
                    if (!item.getItemStack().method_7960()) {
                        itemNbt.method_10566("Item", item.getItemStack().method_57358(wrapperLookup));
                    }
                    // Price and description are written for every entry, even one whose stack is
                    // empty.
                    itemNbt.method_10569("Price", item.getPrice());
                    itemNbt.method_10582("Description", item.getDescription());

                    itemsNbt.method_10566(String.valueOf(i), itemNbt);
                }
                // The whole list travels as a single NBT compound after the UUID.
                buf.method_10794(itemsNbt);
            },
            buf -> {
                UUID npcUuid = buf.method_10790();
                class_7225.class_7874 wrapperLookup = buf.method_56349();
                class_2487 itemsNbt = buf.method_10798();

                List<NPCEntity.ItemInfo> items = new ArrayList<>();
                for (String key : NPCEntity.indexKeysInOrder(itemsNbt)) {
                    class_2487 itemNbt = itemsNbt.method_10562(key);

                    // An empty or unreadable compound gives an empty stack here rather than an
                    // exception.
                    class_1799 itemStack = class_1799.method_57359(wrapperLookup, itemNbt.method_10562("Item"));
                    int price = itemNbt.method_10550("Price");
                    String description = itemNbt.method_10558("Description");

                    // Example: entries [sword, empty, apple] are sent under keys 0, 1 and 2, but
                    // the client receives [sword, apple], so positions after an empty entry shift
                    // down by one.
                    if (!itemStack.method_7960()) {
                        items.add(new NPCEntity.ItemInfo(itemStack, price, description));
                    }
                }

                return new OpenNPCEditorScreenS2CPacket(npcUuid, items);
            }
    );
    public static final class_8710.class_9154<OpenNPCEditorScreenS2CPacket> ID = new class_8710.class_9154<>(PACKET_ID);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }

    /**
     * Builds the packet and sends it to one player, with no canSend check.
     */
    public static void send(class_3222 player, UUID npcUuid, List<NPCEntity.ItemInfo> items) {
        ServerPlayNetworking.send(player, new OpenNPCEditorScreenS2CPacket(npcUuid, items));
    }

    /**
     * Registers the codec for play-phase server-to-client payloads; this must happen before any
     * send.
     */
    public static void register() {
        PayloadTypeRegistry.playS2C().register(ID, CODEC);
    }
}
