/*
 * Registers the client-side receivers for the mod's server-to-client payloads. Each payload
 * becomes a screen change, a config update, a HUD update, a balance update or an action-bar
 * message. Every receiver runs its work through context.client().execute. Receivers that need a
 * particular open screen test field_1755 at that moment, so a reply that arrives after its screen
 * is gone has no effect. The shop screens resolve their NPC through findNpc.
 */
package net.briretra.cobblekanto.packet;

import java.util.UUID;

import net.briretra.cobblekanto.client.EventTimerHud;
import net.briretra.cobblekanto.config.MountConfig;
import net.briretra.cobblekanto.config.NightVisionConfig;
import net.briretra.cobblekanto.config.TabOverlayConfig;
import net.briretra.cobblekanto.entity.custom.NPCEntity;
import net.briretra.cobblekanto.packet.custom.BuyItemS2CPacket;
import net.briretra.cobblekanto.packet.custom.OpenBlaineGymQuestionS2CPacket;
import net.briretra.cobblekanto.packet.custom.OpenItemBuyScreenS2CPacket;
import net.briretra.cobblekanto.packet.custom.OpenNPCEditorScreenS2CPacket;
import net.briretra.cobblekanto.packet.custom.RequestClientLanguageS2CPacket;
import net.briretra.cobblekanto.packet.custom.SellItemS2CPacket;
import net.briretra.cobblekanto.packet.custom.SendInventoryItemsS2CPacket;
import net.briretra.cobblekanto.packet.custom.SyncClientLanguageC2SPacket;
import net.briretra.cobblekanto.packet.custom.SyncEventTimerS2CPacket;
import net.briretra.cobblekanto.packet.custom.SyncMountConfigS2CPacket;
import net.briretra.cobblekanto.packet.custom.SyncNightVisionConfigS2CPacket;
import net.briretra.cobblekanto.packet.custom.SyncPlayerMoneyS2CPacket;
import net.briretra.cobblekanto.packet.custom.SyncSpawnerStateS2CPacket;
import net.briretra.cobblekanto.packet.custom.SyncTabOverlayConfigS2CPacket;
import net.briretra.cobblekanto.screen.custom.CobbleSpawnerScreen;
import net.briretra.cobblekanto.screen.custom.ItemBuyScreen;
import net.briretra.cobblekanto.screen.custom.ItemSellScreen;
import net.briretra.cobblekanto.screen.custom.NPCEditScreen;
import net.briretra.cobblekanto.screen.custom.blainegym.BlaineGymDialogScreen;
import net.briretra.cobblekanto.util.PlayerMoneyManager;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class PacketHandler {
    public static void registerClientPackets() {
        // The reply is built inside the executed task, so it carries whatever language value the
        // client has when the request is handled.
        ClientPlayNetworking.registerGlobalReceiver(RequestClientLanguageS2CPacket.ID, (packet, context) -> {
            context.client().execute(() -> {
                String language = class_310.method_1551().method_1526().method_4669();
                ClientPlayNetworking.send(new SyncClientLanguageC2SPacket(language));
            });
        });

        // The dialog screen receives the block position and question id that
        // BlaineGymAnswerC2SPacket later carries back, together with the three text lists already
        // resolved by the server.
        ClientPlayNetworking.registerGlobalReceiver(OpenBlaineGymQuestionS2CPacket.ID, (packet, context) -> {
            context.client().execute(() -> class_310.method_1551().method_1507(new BlaineGymDialogScreen(
                    packet.pos(),
                    packet.questionId(),
                    packet.main(),
                    packet.yes(),
                    packet.no()
            )));
        });

        ClientPlayNetworking.registerGlobalReceiver(SyncSpawnerStateS2CPacket.ID, (packet, context) -> {
            context.client().execute(() -> {
                // If the player closed the spawner screen before the sync arrived, field_1755 no
                // longer matches and the state is discarded.
                if (context.client().field_1755 instanceof CobbleSpawnerScreen spawnerScreen) {
                    spawnerScreen.populateFields(packet);
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(SyncMountConfigS2CPacket.ID, (packet, context) -> {
            // The six values are passed by position, so this order must match the parameter order
            // of MountConfig.applySyncedValues.
            context.client().execute(() -> MountConfig.applySyncedValues(
                    packet.enabled(),
                    packet.allowAir(),
                    packet.landSpeedCap(),
                    packet.landSprintSpeedCap(),
                    packet.liquidSpeedCap(),
                    packet.liquidSprintSpeedCap()
            ));
        });

        ClientPlayNetworking.registerGlobalReceiver(SyncNightVisionConfigS2CPacket.ID, (packet, context) -> {
            context.client().execute(() -> NightVisionConfig.applySyncedValues(packet.suppressWhileHoldingCamera()));
        });

        ClientPlayNetworking.registerGlobalReceiver(SyncTabOverlayConfigS2CPacket.ID, (packet, context) -> {
            // Unlike the mount and night-vision syncs, the whole packet is handed over and
            // TabOverlayConfig reads the fields itself.
            context.client().execute(() -> TabOverlayConfig.applySyncedValues(packet));
        });

        ClientPlayNetworking.registerGlobalReceiver(SyncEventTimerS2CPacket.ID, (packet, context) -> {
            context.client().execute(() -> EventTimerHud.apply(packet));
        });

        // Shop screens open only for an NPC that the client world knows.
        ClientPlayNetworking.registerGlobalReceiver(OpenItemBuyScreenS2CPacket.ID, (packet, context) -> {
            context.client().execute(() -> {
                // If the NPC is not present in the client world, nothing opens and the item list
                // is discarded.
                NPCEntity npc = findNpc(context.client(), packet.npcUuid());
                if (npc != null) {
                    context.client().method_1507(new ItemBuyScreen(npc, packet.items()));
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(OpenNPCEditorScreenS2CPacket.ID, (packet, context) -> {
            context.client().execute(() -> {
                NPCEntity npc = findNpc(context.client(), packet.npcUuid());
                if (npc != null) {
                    // The editor receives the NPC's method_5477 result, the entity itself and the
                    // item list sent by the server.
                    context.client().method_1507(new NPCEditScreen(npc.method_5477(), npc, packet.items()));
                }
            });
        });

        // Like the spawner sync, the list is dropped when the sell screen was closed first.
        ClientPlayNetworking.registerGlobalReceiver(SendInventoryItemsS2CPacket.ID, (packet, context) -> {
            context.client().execute(() -> {
                if (context.client().field_1755 instanceof ItemSellScreen sellScreen) {
                    sellScreen.updateInventoryItemsWithPrices(packet.items(), packet.prices());
                }
            });
        });

        // The client keeps its own copy of the balance for the shop screens.
        ClientPlayNetworking.registerGlobalReceiver(SyncPlayerMoneyS2CPacket.ID, (packet, context) -> {
            // The server's balance overwrites the local player's stored value; nothing is added to
            // the previous amount.
            context.client().execute(() -> PlayerMoneyManager.setMoney(context.player(), packet.money()));
        });

        // Replies carry a lang key, shown on the action bar.
        ClientPlayNetworking.registerGlobalReceiver(BuyItemS2CPacket.ID, (packet, context) -> {
            context.client().execute(() -> context.player().method_7353(class_2561.method_43471(packet.message()), true));
        });

        ClientPlayNetworking.registerGlobalReceiver(SellItemS2CPacket.ID, (packet, context) -> {
            context.client().execute(() -> context.player().method_7353(class_2561.method_43471(packet.message()), true));
        });
    }

    /**
     * Scans method_18112 of field_1687 linearly and returns the first NPCEntity whose method_5667
     * equals the given UUID. It returns null when field_1687 is null or nothing matches. The cost
     * grows with the number of entities listed.
     */
    private static NPCEntity findNpc(class_310 client, UUID uuid) {
        if (client.field_1687 == null) {
            return null;
        }
        for (class_1297 entity : client.field_1687.method_18112()) {
            if (entity instanceof NPCEntity npc && npc.method_5667().equals(uuid)) {
                return npc;
            }
        }
        return null;
    }
}
