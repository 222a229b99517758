/*
 * Drives the shared example host through client key presses: the test key opens a dialog screen
 * that says "Use M", and the use-key-move key posts its action-bar message only when the crosshair
 * is on no block. The finally block puts back the screen, the placed stone, the view angles and
 * the hit result, because later tests reuse the same host.
 */
package net.briretra.cobblekanto.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.briretra.cobblekanto.example.ExampleHost;
import net.briretra.cobblekanto.example.HostSession;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

class ClientKeysTest {
    @Test
    void testKeyTypesOutTheDialogAndUseKeyMoveTellsWhenAimingAtAir() {
        ExampleHost host = HostSession.host();
        // Yaw and pitch are saved here because the look actions below turn the shared player.
        float yaw = host.player.method_36454();
        float pitch = host.player.method_36455();
        try {
            String dialog = HostSession.run("key test", "tick 5", "screen");
            assertTrue(dialog.contains("[screen] DialogScreen") && dialog.contains("text \"Use M\""), dialog);
            host.client.method_1507(null);

            // Looking at (0, 100, 0) aims at air, so the message appears; the next line aims at a
            // freshly placed stone and expects no such message.
            assertTrue(HostSession.run("look 0 100 0", "key usekeymove").contains("[action bar] Nenhuma key move para isso..."));
            assertFalse(HostSession.run("place minecraft:stone 2 65 -2", "look 2 65 -2", "key usekeymove").contains("Nenhuma"));
        } finally {
            host.client.method_1507(null);
            host.player.method_51469().method_8650(new class_2338(2, 65, -2), false);
            host.player.method_36456(yaw);
            host.player.method_36457(pitch);
            host.client.field_1765 = null;
        }
    }
}
