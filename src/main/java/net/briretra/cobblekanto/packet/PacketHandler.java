package net.briretra.cobblekanto.packet;

import net.briretra.cobblekanto.client.EventTimerHud;
import net.briretra.cobblekanto.config.MountConfig;
import net.briretra.cobblekanto.config.NightVisionConfig;
import net.briretra.cobblekanto.config.TabOverlayConfig;
import net.briretra.cobblekanto.packet.custom.OpenBlaineGymQuestionS2CPacket;
import net.briretra.cobblekanto.packet.custom.RequestClientLanguageS2CPacket;
import net.briretra.cobblekanto.packet.custom.SyncClientLanguageC2SPacket;
import net.briretra.cobblekanto.packet.custom.SyncEventTimerS2CPacket;
import net.briretra.cobblekanto.packet.custom.SyncMountConfigS2CPacket;
import net.briretra.cobblekanto.packet.custom.SyncNightVisionConfigS2CPacket;
import net.briretra.cobblekanto.packet.custom.SyncSpawnerStateS2CPacket;
import net.briretra.cobblekanto.packet.custom.SyncTabOverlayConfigS2CPacket;
import net.briretra.cobblekanto.screen.custom.CobbleSpawnerScreen;
import net.briretra.cobblekanto.screen.custom.blainegym.BlaineGymDialogScreen;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_437;

/**
 * Client receivers for the S2C payloads. Netty threads call each handler, so every body is handed
 * to the client thread through execute() before it touches screens or config.
 */
@Environment(EnvType.CLIENT)
public class PacketHandler {
    public static void registerClientPackets() {
        // Answers the server's request with the client's current language code, so the server can
        // localize text.
        ClientPlayNetworking.registerGlobalReceiver(RequestClientLanguageS2CPacket.ID, (packet, context) -> {
            context.client().execute(() -> {
                String language = class_310.method_1551().method_1526().method_4669();
                ClientPlayNetworking.send(new SyncClientLanguageC2SPacket(language));
            });
        });

        // Opens the question dialog, passing through the position and id that the answer packet
        // will echo back.
        ClientPlayNetworking.registerGlobalReceiver(OpenBlaineGymQuestionS2CPacket.ID, (packet, context) -> {
            context.client().execute(() -> class_310.method_1551().method_1507(new BlaineGymDialogScreen(
                    packet.pos(),
                    packet.questionId(),
                    packet.main(),
                    packet.yes(),
                    packet.no()
            )));
        });

        // Ignores the sync unless the spawner screen is still open; if the player closed it first,
        // the packet is dropped.
        ClientPlayNetworking.registerGlobalReceiver(SyncSpawnerStateS2CPacket.ID, (packet, context) -> {
            context.client().execute(() -> {
                class_437 currentScreen = context.client().field_1755;
                if (currentScreen instanceof CobbleSpawnerScreen) {
                    ((CobbleSpawnerScreen) currentScreen).populateFields(packet);
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(SyncMountConfigS2CPacket.ID, (packet, context) -> {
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

        // Passes the whole packet through; TabOverlayConfig reads its own fields.
        ClientPlayNetworking.registerGlobalReceiver(SyncTabOverlayConfigS2CPacket.ID, (packet, context) -> {
            context.client().execute(() -> TabOverlayConfig.applySyncedValues(packet));
        });

        ClientPlayNetworking.registerGlobalReceiver(SyncEventTimerS2CPacket.ID, (packet, context) -> {
            context.client().execute(() -> EventTimerHud.apply(packet));
        });
    }
}
