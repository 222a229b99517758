/*
 * Unit-tests EventTimerManager against a fake clock. now is a counter that the tests advance by
 * hand and pass to setClock before init, so remaining times come out exact. The snapshots show
 * phase 0 with no timer, 1 while running, 2 while paused and 3 once finished. setClock is static,
 * so tearDown puts the system clock back for later tests.
 */
package net.briretra.cobblekanto.timer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import net.briretra.cobblekanto.config.EventTimerConfig;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EventTimerManagerTest {
    /**
     * Only differences from this start value matter, because the tests compare remaining times
     * only.
     */
    private final AtomicLong now = new AtomicLong(1_000_000L);
    private MinecraftServer server;
    private class_3222 player;

    @BeforeEach
    void setUp() {
        server = new MinecraftServer();
        player = new class_3222(server, server.method_30002(), new GameProfile(UUID.randomUUID(), "Ash"));
        server.method_3760().add(player);
        EventTimerManager.setClock(now::get);
        EventTimerManager.init(server);
    }

    @AfterEach
    void tearDown() {
        EventTimerManager.setClock(System::currentTimeMillis);
    }

    @Test
    void commandsChangePhaseOnlyFromTheirOwnPhase() {
        // With no timer, pause, resume and stop each return false.
        assertFalse(EventTimerManager.pause(server));
        assertFalse(EventTimerManager.resume(server));
        assertFalse(EventTimerManager.stop(server));

        EventTimerManager.start(server, 60, null);
        // A null title falls back to the config's defaultTitle, and 60 seconds gives 60_000 ms.
        assertSnapshot(1, EventTimerConfig.get().defaultTitle, 60_000L);

        now.addAndGet(10_000L);
        assertFalse(EventTimerManager.resume(server));
        // Paused after 10 seconds with 50_000 ms left. The 30 seconds that pass while paused do
        // not count, so 50_000 remain.
        assertTrue(EventTimerManager.pause(server));
        assertFalse(EventTimerManager.pause(server));
        now.addAndGet(30_000L);
        assertSnapshot(2, EventTimerConfig.get().defaultTitle, 50_000L);

        assertTrue(EventTimerManager.resume(server));
        now.addAndGet(5_000L);
        // After resuming, 5 more seconds run, so 50_000 - 5_000 = 45_000.
        assertSnapshot(1, EventTimerConfig.get().defaultTitle, 45_000L);

        // A new start replaces the running timer.
        EventTimerManager.start(server, 90, "Boss fight");
        assertSnapshot(1, "Boss fight", 90_000L);

        assertTrue(EventTimerManager.stop(server));
        // Stopping clears the title to empty and the remaining time to 0.
        assertSnapshot(0, "", 0L);
        assertFalse(EventTimerManager.stop(server));
    }

    @Test
    void expiredTimerFinishesThenClearsAfterCompletionTime() {
        long completionMillis = EventTimerConfig.get().completionDisplaySeconds * 1000L;
        EventTimerManager.start(server, 2, "Raid");

        // 1_999 ms into a 2-second timer it is still running. At exactly 2_000 ms the tick
        // finishes it with 0 left, so the end time itself counts as expired.
        now.addAndGet(1_999L);
        EventTimerManager.tick(server);
        assertEquals(1, EventTimerManager.snapshot().phase());

        now.addAndGet(1L);
        EventTimerManager.tick(server);
        assertSnapshot(3, "Raid", 0L);

        // The finished state stays for completionMillis - 1 ms more and clears on the tick where
        // the full completion time has passed.
        now.addAndGet(completionMillis - 1L);
        EventTimerManager.tick(server);
        assertEquals(3, EventTimerManager.snapshot().phase());

        now.addAndGet(1L);
        EventTimerManager.tick(server);
        assertSnapshot(0, "", 0L);
    }

    @Test
    void playerWhoHidTheTimerReceivesPhaseZero() {
        EventTimerManager.start(server, 60, "Event");
        assertEquals(1, EventTimerManager.snapshotFor(player).phase());

        // toggle returns the new visibility, which is false here because players start out
        // visible.
        assertFalse(EventTimerPlayerPreferences.toggle(player.method_5667()));
        assertEquals(0, EventTimerManager.snapshotFor(player).phase());
        // The timer itself runs on for everyone else.
        assertEquals(1, EventTimerManager.snapshot().phase());

        EventTimerPlayerPreferences.setVisible(player.method_5667(), true);
        assertEquals(1, EventTimerManager.snapshotFor(player).phase());

        // A new server forgets the previous timer and everyone's choices.
        EventTimerPlayerPreferences.setVisible(player.method_5667(), false);
        EventTimerManager.init(server);
        assertEquals(0, EventTimerManager.snapshot().phase());
        assertTrue(EventTimerPlayerPreferences.isVisible(player.method_5667()));
    }

    private static void assertSnapshot(int phase, String title, long remainingMillis) {
        EventTimerManager.Snapshot snapshot = EventTimerManager.snapshot();
        assertEquals(phase, snapshot.phase());
        assertEquals(title, snapshot.title());
        assertEquals(remainingMillis, snapshot.remainingMillis());
    }
}
