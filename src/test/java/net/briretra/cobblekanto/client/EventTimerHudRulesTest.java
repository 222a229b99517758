/*
 * Checks what the event timer HUD draws for a given sync packet by firing the HUD render callback
 * into a 320x240 draw context and reading back its text entries. Packets differ only in phase,
 * remaining milliseconds and completion text; the layout and colour fields are fixed in the packet
 * helper. EventTimerHud.clear in finally resets the HUD's static state for later tests.
 */
package net.briretra.cobblekanto.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.briretra.cobblekanto.example.HostSession;
import net.briretra.cobblekanto.packet.custom.SyncEventTimerS2CPacket;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.junit.jupiter.api.Test;

class EventTimerHudRulesTest {
    @Test
    void hudRoundsUpAndDrawsNothingForBlankCompletionUnknownPhaseOrAfterDisconnect() {
        HostSession.host();
        try {
            EventTimerHud.apply(packet(1, 1L, "Done"));
            // One millisecond left shows as 00:00:01, so the remaining time is rounded up to whole
            // seconds rather than truncated to zero.
            assertEquals(List.of("Raid", "00:00:01"), hud());
            // Phase 3 with only a space as completion text draws nothing, and so does phase 7,
            // which the test treats as an unknown phase.
            EventTimerHud.apply(packet(3, 0L, " "));
            assertEquals(List.of(), hud());
            EventTimerHud.apply(packet(7, 60_000L, "Done"));
            assertEquals(List.of(), hud());
            EventTimerHud.apply(packet(2, 60_000L, "Done"));
            // The disconnect event drops the phase 2 timer applied just before, so nothing is
            // drawn although a minute was left.
            ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, HostSession.host().client);
            assertEquals(List.of(), hud());
        } finally {
            EventTimerHud.clear();
        }
    }

    private static SyncEventTimerS2CPacket packet(int phase, long remainingMillis, String completionText) {
        return new SyncEventTimerS2CPacket((byte) phase, "Raid", remainingMillis, completionText, "TOP_RIGHT", 10, 10, 5, 2,
                true, 0x90000000, true, 0x5FFFFFFF, 0xFFFFFFFF, 0xFFFFFF55, true, 1.0F);
    }

    private static List<String> hud() {
        class_332 context = new class_332(320, 240);
        HudRenderCallback.EVENT.invoker().onHudRender(context, class_9779.ZERO);
        return context.texts();
    }
}
