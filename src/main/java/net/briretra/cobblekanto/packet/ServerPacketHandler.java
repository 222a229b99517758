/*
 * Runs the server side of the NPC shop: charging for and handing out purchases, checking and
 * removing sold items, listing the player's inventory for the sell screen, and replacing an NPC's
 * shop list. Each receiver schedules its work through context.server().execute. A completed
 * purchase or sale sends SyncPlayerMoneyS2CPacket with PlayerMoneyManager's new balance, so the
 * client's copy stays in step. The lang-key result packet follows.
 */
package net.briretra.cobblekanto.packet;

import java.util.ArrayList;
import java.util.List;

import net.briretra.cobblekanto.entity.custom.NPCEntity;
import net.briretra.cobblekanto.packet.custom.BuyItemC2SPacket;
import net.briretra.cobblekanto.packet.custom.BuyItemS2CPacket;
import net.briretra.cobblekanto.packet.custom.RequestInventoryItemsC2SPacket;
import net.briretra.cobblekanto.packet.custom.SellItemC2SPacket;
import net.briretra.cobblekanto.packet.custom.SellItemS2CPacket;
import net.briretra.cobblekanto.packet.custom.SendInventoryItemsS2CPacket;
import net.briretra.cobblekanto.packet.custom.SyncPlayerMoneyS2CPacket;
import net.briretra.cobblekanto.packet.custom.UpdateNPCItemsC2SPacket;
import net.briretra.cobblekanto.util.CKPermissions;
import net.briretra.cobblekanto.util.PlayerMoneyManager;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Server receivers of the shop payloads: buying, selling, the sell screen's inventory list and
 * the NPC editor's item list. The other C2S receivers are registered inside each packet's
 * register().
 */
public class ServerPacketHandler {
    /** Unit price paid for each sold item, as the sell screen computes it. */
    private static final int SELL_PRICE_PER_ITEM = 5;

    public static void registerServerPackets() {
        // The total is charged first; the items are given only when the charge went through.
        ServerPlayNetworking.registerGlobalReceiver(BuyItemC2SPacket.ID, (packet, context) -> context.server().execute(() -> {
            class_3222 player = context.player();
            // Example: a price of 20 and a quantity of 3 asks subtractMoney for 60. A false result
            // leaves the inventory untouched, and only the failure reply is sent.
            if (!PlayerMoneyManager.subtractMoney(player, packet.price() * packet.quantity())) {
                BuyItemS2CPacket.send(player, false, "message.cobblekanto.buy.not_enough_money");
                return;
            }
            // The copy keeps the decoded packet's stack unchanged. Its count then comes from
            // quantity, not from the count that arrived with the stack.
            class_1799 bought = packet.itemStack().method_7972();
            bought.method_7939(packet.quantity());
            // What does not fit in the inventory is dropped at the player's feet.
            player.method_31548().method_7394(bought);
            if (!bought.method_7960()) {
                player.method_7328(bought, false);
            }
            // The balance is read again after the subtraction and pushed to the client before the
            // success message.
            SyncPlayerMoneyS2CPacket.send(player, PlayerMoneyManager.getMoney(player));
            BuyItemS2CPacket.send(player, true, "message.cobblekanto.buy.success");
        }));

        // Nothing is taken unless the inventory holds the whole quantity of that item.
        ServerPlayNetworking.registerGlobalReceiver(SellItemC2SPacket.ID, (packet, context) -> context.server().execute(() -> {
            class_3222 player = context.player();
            class_1661 inventory = player.method_31548();
            // The first pass only counts, so a sale that falls short of the requested quantity
            // changes no slot.
            int held = 0;
            for (int slot = 0; slot < inventory.method_5439(); slot++) {
                class_1799 stack = inventory.method_5438(slot);
                // Slots are matched against packet.itemStack().method_7909() alone, so only that
                // value decides which stacks count toward the sale and are later taken.
                if (stack.method_31574(packet.itemStack().method_7909())) {
                    held += stack.method_7947();
                }
            }
            // A quantity of zero or less is rejected with the same reply as a shortfall.
            if (packet.quantity() <= 0 || held < packet.quantity()) {
                SellItemS2CPacket.send(player, false, "message.cobblekanto.sell.not_enough_items");
                return;
            }
            int remaining = packet.quantity();
            // The second pass takes from slots in inventory order until the quantity is covered.
            // Example: selling 10 with 6 in slot 0 and 8 in slot 3 takes 6, then 4, leaving 4 in
            // slot 3.
            for (int slot = 0; slot < inventory.method_5439() && remaining > 0; slot++) {
                class_1799 stack = inventory.method_5438(slot);
                if (stack.method_31574(packet.itemStack().method_7909())) {
                    int taken = Math.min(remaining, stack.method_7947());
                    stack.method_7934(taken);
                    remaining -= taken;
                }
            }
            // The payout is the price carried by the packet times the quantity;
            // SELL_PRICE_PER_ITEM enters only through the list built in the next receiver.
            PlayerMoneyManager.addMoney(player, packet.price() * packet.quantity());
            SyncPlayerMoneyS2CPacket.send(player, PlayerMoneyManager.getMoney(player));
            SellItemS2CPacket.send(player, true, "message.cobblekanto.sell.success");
        }));

        // Every non-empty stack is listed with its unit price.
        ServerPlayNetworking.registerGlobalReceiver(RequestInventoryItemsC2SPacket.ID, (packet, context) -> context.server().execute(() -> {
            class_3222 player = context.player();
            class_1661 inventory = player.method_31548();
            List<class_1799> items = new ArrayList<>();
            List<Integer> prices = new ArrayList<>();
            // Items and prices are parallel lists: prices[i] belongs to the copied stack at
            // items[i], and every entry gets the same constant.
            for (int slot = 0; slot < inventory.method_5439(); slot++) {
                class_1799 stack = inventory.method_5438(slot);
                if (!stack.method_7960()) {
                    items.add(stack.method_7972());
                    prices.add(SELL_PRICE_PER_ITEM);
                }
            }
            ServerPlayNetworking.send(player, new SendInventoryItemsS2CPacket(items, prices));
        }));

        // Only admins may replace an NPC's shop list.
        ServerPlayNetworking.registerGlobalReceiver(UpdateNPCItemsC2SPacket.ID, (packet, context) -> context.server().execute(() -> {
            class_3222 player = context.player();
            if (!CKPermissions.hasAdmin(player)) {
                player.method_7353(class_2561.method_43471("message.cobblekanto.no_permission"), true);
                return;
            }
            // A UUID that the method_51469().method_14190 lookup does not resolve to an NPCEntity
            // is ignored with no reply.
            if (player.method_51469().method_14190(packet.npcUuid()) instanceof NPCEntity npc) {
                // The list is emptied and refilled in place, so anything holding the
                // getShopItems() list sees the new items in the order they were sent.
                npc.getShopItems().clear();
                npc.getShopItems().addAll(packet.items());
            }
        }));
    }
}
