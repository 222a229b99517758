/*
 * Drives a shared ExampleHost through HostSession command scripts and checks the player's effect
 * against the nightvision on/off command, the camera flag, a held item, a biome and respawn. Both
 * tests change global state: the host player, the static NightVisionConfig flag, held items and
 * the world biome. Each test therefore restores what it changed before it ends (deop, hold air,
 * camera on, plains biome), because a later test would see anything left behind. HostSession.run
 * returns all collected output as one string, which the assertions search with contains.
 */
package net.briretra.cobblekanto.nightvision;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.briretra.cobblekanto.client.CameraNightVisionClientSuppressor;
import net.briretra.cobblekanto.config.NightVisionConfig;
import net.briretra.cobblekanto.example.ExampleHost;
import net.briretra.cobblekanto.example.HostSession;
import net.briretra.cobblekanto.packet.custom.SyncNightVisionConfigS2CPacket;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

import org.junit.jupiter.api.Test;

class NightVisionTest {
    @Test
    void onOffAndCameraFlagCommands() {
        ExampleHost host = HostSession.host();
        // tick 40 advances the server so the disabled setting has been acted on before the effect
        // is checked.
        String out = HostSession.run("op", "/cobblekanto nightvision off", "tick 40");
        assertTrue(out.contains("[chat] Night vision disabled."));
        assertFalse(host.player.method_6059(class_1294.field_5925));

        assertTrue(HostSession.run("/cobblekanto nightvision on").contains("[chat] Night vision enabled."));
        assertTrue(host.player.method_6059(class_1294.field_5925));

        assertTrue(HostSession.run("/cobblekanto nightvision camera off").contains("camera: disabled"));
        assertFalse(NightVisionConfig.isSuppressWhileHoldingCamera());
        // This only checks that the sync packet's channel is open to this player; it does not
        // inspect any packet that was sent.
        assertTrue(ServerPlayNetworking.canSend(host.player, SyncNightVisionConfigS2CPacket.ID));
        // The flag is turned on through whileholdingcamera and read back through camera, which
        // shows that both subcommand names act on the same flag; deop leaves the session as later
        // tests expect.
        assertTrue(HostSession.run("/cobblekanto nightvision whileholdingcamera on", "/cobblekanto nightvision camera", "deop")
                .contains("camera is enabled."));
    }

    @Test
    void cameraBiomeAndRespawnRules() {
        ExampleHost host = HostSession.host();
        // The flag and the effect are both turned on, and then a spyglass is held for one tick, so
        // the server-side check runs while the item counts as a camera.
        HostSession.run("op", "/cobblekanto nightvision camera on", "/cobblekanto nightvision on", "hold spyglass", "tick");
        assertFalse(host.player.method_6059(class_1294.field_5925), "server removes it while a camera is held");

        // The client player gets its own effect instance (600 ticks, amplifier 0, then the three
        // booleans true, false, false). This gives the client suppressor something to remove,
        // independent of the server.
        host.clientPlayer.method_6092(new class_1293(class_1294.field_5925, 600, 0, true, false, false));
        // field_5810 is the hand that the message two lines down calls the off hand. It is first
        // filled with an item that must not count as a camera.
        host.clientPlayer.setStackInHand(class_1268.field_5810, new class_1799(class_1802.field_8463));
        assertFalse(CameraNightVisionClientSuppressor.isHoldingCamera(host.clientPlayer), "an apple is no camera");
        host.clientPlayer.setStackInHand(class_1268.field_5810, new class_1799(class_1802.field_27070));
        assertTrue(CameraNightVisionClientSuppressor.isHoldingCamera(host.clientPlayer), "the off hand counts");
        // One tick lets the client suppressor run while the camera is still in the off hand.
        HostSession.run("tick");
        assertFalse(host.clientPlayer.method_6059(class_1294.field_5925), "the client suppressor removes it too");
        // The off hand is emptied again so that later steps and tests do not start out holding a
        // camera.
        host.clientPlayer.setStackInHand(class_1268.field_5810, class_1799.field_8037);

        // With the flag off, the server has 20 ticks to put the effect back even though the
        // spyglass from the earlier hold is still in hand.
        HostSession.run("/cobblekanto nightvision camera off", "tick 20");
        assertTrue(host.player.method_6059(class_1294.field_5925), "flag off: a held camera counts for nothing");
        // The flag goes back on and the hand is emptied, so the biome and respawn checks below are
        // not affected by a held camera.
        HostSession.run("/cobblekanto nightvision camera on", "hold air", "deop");

        var plains = class_5321.method_29179(class_7924.field_41236, class_2960.method_60655("minecraft", "plains"));
        host.player.method_51469().setBiome(class_5321.method_29179(class_7924.field_41236, class_2960.method_60655("kantobiomes", "kantobiomes_zapdos")));
        // The try/finally puts plains back even if the assertion fails, because the biome is world
        // state shared with later tests.
        try {
            HostSession.run("tick");
            assertFalse(host.player.method_6059(class_1294.field_5925), "none in the Zapdos biome");
        } finally {
            host.player.method_51469().setBiome(plains);
        }
        // The respawn event is fired by hand through its invoker, with the same player as both old
        // and new, so the listener runs without a real death.
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(host.player, host.player, true);
        assertTrue(host.player.method_6059(class_1294.field_5925), "given again on respawn");
    }
}
