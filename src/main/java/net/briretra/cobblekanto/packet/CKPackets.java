/*
 * Collects the registration of every custom payload the mod exchanges between client and server
 * into one static entry point. Each packet class registers its own codec, and for some packets its
 * receiver, inside its register(). A new packet therefore needs its own call added here, or its
 * codec is never registered.
 */
package net.briretra.cobblekanto.packet;

import net.briretra.cobblekanto.packet.custom.BlaineGymAnswerC2SPacket;
import net.briretra.cobblekanto.packet.custom.BuyItemC2SPacket;
import net.briretra.cobblekanto.packet.custom.BuyItemS2CPacket;
import net.briretra.cobblekanto.packet.custom.OpenBlaineGymQuestionS2CPacket;
import net.briretra.cobblekanto.packet.custom.OpenItemBuyScreenS2CPacket;
import net.briretra.cobblekanto.packet.custom.OpenNPCEditorScreenS2CPacket;
import net.briretra.cobblekanto.packet.custom.RequestClientLanguageS2CPacket;
import net.briretra.cobblekanto.packet.custom.RequestInventoryItemsC2SPacket;
import net.briretra.cobblekanto.packet.custom.SellItemC2SPacket;
import net.briretra.cobblekanto.packet.custom.SellItemS2CPacket;
import net.briretra.cobblekanto.packet.custom.SendInventoryItemsS2CPacket;
import net.briretra.cobblekanto.packet.custom.SyncClientLanguageC2SPacket;
import net.briretra.cobblekanto.packet.custom.SyncEventTimerS2CPacket;
import net.briretra.cobblekanto.packet.custom.SyncMountConfigS2CPacket;
import net.briretra.cobblekanto.packet.custom.SyncNightVisionConfigS2CPacket;
import net.briretra.cobblekanto.packet.custom.SyncPlayerMoneyS2CPacket;
import net.briretra.cobblekanto.packet.custom.SyncSpawnerStateS2CPacket;
import net.briretra.cobblekanto.packet.custom.SyncTabOverlayConfigS2CPacket;
import net.briretra.cobblekanto.packet.custom.UpdateNPCItemsC2SPacket;
import net.briretra.cobblekanto.packet.custom.UpdateSpawnerConfigC2SPacket;
import net.briretra.cobblekanto.packet.custom.UseKeyMoveC2SPacket;

public class CKPackets {
    /**
     * Each register call adds its codec to PayloadTypeRegistry; the spawner config, Blaine gym
     * answer and client language C2S ones also attach their server receiver (ServerPacketHandler
     * attaches the shop's). This must run before any of these packets is sent.
     */
    public static void registerPackets() {
        // Spawner editing pairs a client-to-server config update with a server-to-client state
        // sync, which PacketHandler feeds into an open CobbleSpawnerScreen.
        UpdateSpawnerConfigC2SPacket.register();
        SyncSpawnerStateS2CPacket.register();
        UseKeyMoveC2SPacket.register();
        // The question goes out and opens BlaineGymDialogScreen on the client; the player's choice
        // comes back through BlaineGymAnswerC2SPacket to BlaineGymManager.handleAnswer.
        OpenBlaineGymQuestionS2CPacket.register();
        BlaineGymAnswerC2SPacket.register();
        // The server asks for the language, and PacketHandler answers with
        // SyncClientLanguageC2SPacket carrying the client's language value.
        RequestClientLanguageS2CPacket.register();
        SyncClientLanguageC2SPacket.register();
        // These four only travel server to client; PacketHandler passes their values to
        // MountConfig, NightVisionConfig, TabOverlayConfig and EventTimerHud.
        SyncMountConfigS2CPacket.register();
        SyncNightVisionConfigS2CPacket.register();
        SyncTabOverlayConfigS2CPacket.register();
        SyncEventTimerS2CPacket.register();
        // Buying, selling, the inventory list and the NPC item update are received in
        // ServerPacketHandler.registerServerPackets, not in their own register().
        BuyItemC2SPacket.register();
        BuyItemS2CPacket.register();
        SellItemC2SPacket.register();
        SellItemS2CPacket.register();
        OpenItemBuyScreenS2CPacket.register();
        OpenNPCEditorScreenS2CPacket.register();
        RequestInventoryItemsC2SPacket.register();
        SendInventoryItemsS2CPacket.register();
        SyncPlayerMoneyS2CPacket.register();
        UpdateNPCItemsC2SPacket.register();
    }
}
