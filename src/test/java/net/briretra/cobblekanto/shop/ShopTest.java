/*
 * Exercises the money command and the shop NPC through the shared host: buying, selling, the admin
 * editor and its paging, saved shop lists, and refusals for non-admins. freshNpc removes every
 * shop NPC in the world and summons one at 400 64 0, so scripted interactions reach only that one.
 * leavePlayerAsFound resets op, game mode, sneaking, the open screen and the whole inventory after
 * each test. Scripted clicks name on-screen text or use raw coordinates. Some steps send packets
 * directly through the client networking API to test the server's own checks on them.
 */
package net.briretra.cobblekanto.shop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.briretra.cobblekanto.entity.CKEntities;
import net.briretra.cobblekanto.entity.custom.NPCEntity;
import net.briretra.cobblekanto.example.ExampleHost;
import net.briretra.cobblekanto.example.HostSession;
import net.briretra.cobblekanto.item.CKItems;
import net.briretra.cobblekanto.packet.custom.SellItemC2SPacket;
import net.briretra.cobblekanto.packet.custom.UpdateNPCItemsC2SPacket;
import net.briretra.cobblekanto.util.PlayerMoneyManager;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ShopTest {
    private static final ExampleHost HOST = HostSession.host();
    private static final String UP = "clickat 527 114"; // the quantity's up arrow
    /**
     * The box spans ±10 million blocks horizontally and y -64 to 320, far beyond any test
     * position. It is used to find every NPCEntity in the world.
     */
    private static final class_238 ALL = new class_238(-1e7, -64, -1e7, 1e7, 320, 1e7);

    /** The only shop NPC (the host right-clicks the nearest one), away from other tests' places. */
    private static NPCEntity freshNpc() {
        HOST.client.method_1507(null);
        // Removing every existing NPC makes the one summoned next the only candidate for interact
        // and for getFirst.
        HOST.player.method_51469().method_8390(NPCEntity.class, ALL, e -> true).forEach(NPCEntity::method_31472);
        HostSession.run("op", "/summon cobblekanto:npc 400 64 0", "deop");
        return HOST.player.method_51469().method_8390(NPCEntity.class, ALL, e -> true).getFirst();
    }

    private static int count(class_1792 item) {
        int n = 0;
        // The count covers every inventory slot rather than just the hand, because bought or sold
        // items may be in any slot.
        for (int slot = 0; slot < HOST.player.method_31548().method_5439(); slot++) {
            class_1799 stack = HOST.player.method_31548().method_5438(slot);
            n += stack.method_31574(item) ? stack.method_7947() : 0;
        }
        return n;
    }

    @AfterEach
    void leavePlayerAsFound() {
        HostSession.run("deop", "mode survival", "sneak off");
        HOST.client.method_1507(null);
        for (int slot = 0; slot < HOST.player.method_31548().method_5439(); slot++) {
            HOST.player.method_31548().setStack(slot, class_1799.field_8037);
        }
    }

    @Test
    void moneyCommandSetsAddsGetsAndTheBalanceIsSavedWithThePlayer() {
        String out = HostSession.run("op", "/money set Steve 5000", "/money add Steve 250", "/money get Steve");
        assertTrue(out.contains("Set Steve's money to $5000.") && out.contains("New balance: $5250") && out.contains("Steve has $5250."), out);
        assertEquals(5250, PlayerMoneyManager.getMoney(HOST.clientPlayer));
        // A new server player with the same profile is loaded from the host's saved NBT, which
        // shows the balance is written to and read back from player data.
        class_3222 reloaded = new class_3222(HOST.server, HOST.server.method_30002(), HOST.player.method_7334());
        reloaded.method_5651(HOST.player.method_5647(new class_2487()));
        assertEquals(5250, PlayerMoneyManager.getMoney(reloaded));

        // After deop, the set command must produce no confirmation and must leave the balance at
        // 5250.
        assertFalse(HostSession.run("deop", "/money set Steve 1").contains("Set Steve"));
        assertEquals(5250, PlayerMoneyManager.getMoney(HOST.player));
    }

    @Test
    void buyChargesPriceTimesQuantityAndGivesTheItems() {
        freshNpc();
        // Clicking the golden apple and pressing UP once buys two. Since 5000 drops to 3000, each
        // costs 1000.
        String out = HostSession.run("op", "/money set Steve 5000", "deop", "interact cobblekanto:npc",
                "click item.minecraft.golden_apple", UP, "click Buy");
        assertTrue(out.contains("[action bar] Purchase complete!"), out);
        assertEquals(3000, PlayerMoneyManager.getMoney(HOST.player));
        assertEquals(2, count(class_1802.field_8463));
        // No entities within 8 blocks means the bought items were not dropped on the ground.
        assertTrue(HostSession.run("entities 8").contains("[entities] 0 within 8"), "nothing is dropped when it fits");
    }

    @Test
    void buyingMoreThanTheBalanceIsRefused() {
        freshNpc();
        // $100 is not enough for the potion, so no money is taken and no potion appears.
        String out = HostSession.run("op", "/money set Steve 100", "deop", "interact cobblekanto:npc",
                "click item.minecraft.potion", "click Buy");
        assertTrue(out.contains("[action bar] You don't have enough money."), out);
        assertEquals(100, PlayerMoneyManager.getMoney(HOST.player));
        assertEquals(0, count(class_1802.field_8574));
    }

    @Test
    void sellListsTheInventoryAndPaysFivePerItemButNotForItemsNotHeld() {
        freshNpc();
        // Three elevator blocks are held. One UP press sells two at $5 each, which gives $10 and
        // leaves one block.
        String out = HostSession.run("hold cobblekanto:blockelevator 3", "op", "/money set Steve 0", "deop",
                "interact cobblekanto:npc", "click Sell", "click Elevator Block", UP, "click Sell");
        assertTrue(out.contains("text \"$5\"") && out.contains("[action bar] Sale complete!"), out);
        assertEquals(10, PlayerMoneyManager.getMoney(HOST.player));
        assertEquals(1, count(CKItems.BLOCKELEVATOR_ITEM));

        // This asks to sell two while only one is held. The server refuses based on its own
        // inventory count, and the count stays at 1.
        ClientPlayNetworking.send(new SellItemC2SPacket(new class_1799(CKItems.BLOCKELEVATOR_ITEM), 5, 2));
        out = HostSession.run("tick");
        assertTrue(out.contains("You don't have enough of that item."), out);
        assertEquals(1, count(CKItems.BLOCKELEVATOR_ITEM));
    }

    @Test
    void adminEditorReplacesTheShopList() {
        NPCEntity npc = freshNpc();
        // Op, creative mode and sneaking open the editor instead of the shop. The type commands
        // fill numbered text fields with the item id, the description and the price.
        String out = HostSession.run("op", "mode creative", "sneak on", "interact cobblekanto:npc", "click Add Item",
                "type 7 cobblekanto:orb_mew", "type 8 A rare orb", "type 9 900", "click Submit", "sneak off", "interact cobblekanto:npc");
        assertTrue(out.contains("[screen] NPCEditScreen") && out.contains("text \"Mew Orb\"") && out.contains("text \"$900\""), out);
        // The default list has two entries, so the added item becomes the third, at index 2.
        assertEquals(3, npc.getShopItems().size());
        assertEquals("A rare orb", npc.getShopItems().get(2).getDescription());
    }

    @Test
    void editorPagesADozenItemsInOrderWithItsScrollButtonsAndUpdatesKeepTheOrder() {
        NPCEntity npc = freshNpc();
        // The list is replaced with twelve entries whose price equals their index, so the order
        // can be read back from the prices.
        npc.getShopItems().clear();
        for (int i = 0; i < 12; i++) {
            npc.getShopItems().add(new NPCEntity.ItemInfo(new class_1799(class_1802.field_8463), i, "n" + i));
        }
        String out = HostSession.run("op", "mode creative", "sneak on", "interact cobblekanto:npc");
        // The first page reaches n5 and does not show n11; scrolling down brings n6 through n11
        // into view.
        assertTrue(out.contains("button \"↑\"") && out.contains("\"n5 = n5\"") && !out.contains("\"n11 = n11\""), out);
        // Submitting after scrolling must send back all twelve entries in their original order,
        // not just the visible page.
        out = HostSession.run("click ↓", "screen", "click Submit");
        assertTrue(out.contains("\"n6 = n6\"") && out.contains("\"n11 = n11\""), out);
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11), npc.getShopItems().stream().map(NPCEntity.ItemInfo::getPrice).toList());

        List<NPCEntity.ItemInfo> sent = new ArrayList<>(npc.getShopItems());
        // The second entry is blanked before sending. The server drops it and keeps the rest in
        // order, as the prices show.
        sent.set(1, new NPCEntity.ItemInfo(class_1799.field_8037, 0, ""));
        ClientPlayNetworking.send(new UpdateNPCItemsC2SPacket(npc.method_5667(), sent));
        assertEquals(List.of(0, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11), npc.getShopItems().stream().map(NPCEntity.ItemInfo::getPrice).toList());
    }

    @Test
    void notAdminIsRefusedTheEditorAndTheUpdate() {
        NPCEntity npc = freshNpc();
        // Without op, the sneaking creative interact is refused and no screen opens.
        String out = HostSession.run("mode creative", "sneak on", "interact cobblekanto:npc");
        assertTrue(out.contains("[action bar] You don't have permission to do that."), out);
        assertNull(HOST.client.field_1755);

        // An empty list sent directly by a non-admin is ignored, so the two default entries
        // remain.
        ClientPlayNetworking.send(new UpdateNPCItemsC2SPacket(npc.method_5667(), List.of()));
        assertEquals(2, npc.getShopItems().size());
    }

    @Test
    void savedShopListReplacesTheDefaults() {
        // The NPC is created straight from the entity type without being spawned, so it starts
        // with the default list.
        NPCEntity npc = CKEntities.NPC.create(HOST.server.method_30002());
        npc.getShopItems().set(0, new NPCEntity.ItemInfo(new class_1799(CKItems.ORB_MEW), 900, "orb"));
        npc.getShopItems().remove(1);
        NPCEntity loaded = CKEntities.NPC.create(HOST.server.method_30002());
        // The NPC is round-tripped through NBT into a second new NPC. Its defaults are replaced by
        // the single saved entry rather than merged with it.
        loaded.method_5651(npc.method_5647(new class_2487()));
        assertEquals(1, loaded.getShopItems().size());
        assertTrue(loaded.getShopItems().getFirst().getItemStack().method_31574(CKItems.ORB_MEW));
        assertEquals(900, loaded.getShopItems().getFirst().getPrice());
    }
}
