package net.briretra.cobblekanto.timer;

import java.util.function.LongSupplier;

import net.briretra.cobblekanto.config.EventTimerConfig;
import net.briretra.cobblekanto.packet.custom.SyncEventTimerS2CPacket;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * The server's single event countdown, shown on every player's HUD. Time is wall-clock
 * milliseconds, so the HUD can count down on its own between syncs. Every phase change is sent to
 * all players.
 */
public final class EventTimerManager {
    public static final byte PHASE_INACTIVE = 0;
    public static final byte PHASE_RUNNING = 1;
    public static final byte PHASE_PAUSED = 2;
    public static final byte PHASE_FINISHED = 3;

    /**
     * What a client is told: the phase (0 inactive, 1 running, 2 paused, 3 finished), the title and
     * the time left.
     */
    public record Snapshot(byte phase, String title, long remainingMillis) {
    }

    private static final Snapshot HIDDEN = new Snapshot(PHASE_INACTIVE, "", 0L);

    /**
     * All time is read through this, so setClock can drive every phase change in tests.
     */
    private static LongSupplier clock = System::currentTimeMillis;

    private static byte phase = PHASE_INACTIVE;
    private static String title = "";
    /**
     * Time left when the timer was last started, resumed or paused.
     */
    private static long remainingMillis = 0L;
    /**
     * Clock time of that moment while running, or when the timer finished.
     */
    private static long phaseStartedAtMillis = 0L;

    private EventTimerManager() {
    }

    /**
     * Runs on server start: forgets any timer and player choices an earlier server in this JVM left.
     */
    public static void init(MinecraftServer server) {
        reset();
        EventTimerPlayerPreferences.clear();
    }

    /**
     * Moves a running timer that reached zero to finished, and a finished one to inactive once the
     * config's completion time has passed.
     */
    public static void tick(MinecraftServer server) {
        long now = clock.getAsLong();
        // A timer that runs out between ticks finishes here. The change is sent at most one tick
        // late, while clients count down on their own.
        if (phase == PHASE_RUNNING && currentRemaining(now) <= 0L) {
            phase = PHASE_FINISHED;
            remainingMillis = 0L;
            phaseStartedAtMillis = now;
            syncToAll(server);
        } else if (phase == PHASE_FINISHED) {
            // For example, 10 configured seconds keep the finished timer on screen until 10000 ms
            // after it finished.
            long displayMillis = EventTimerConfig.get().completionDisplaySeconds * 1000L;
            if (now - phaseStartedAtMillis >= displayMillis) {
                reset();
                syncToAll(server);
            }
        }
    }

    /**
     * Sends the timer to one player, or phase 0 if the player has hidden it so a shown HUD goes away.
     */
    public static void sync(class_3222 player) {
        // The whole snapshot is sent on every sync, not a change.
        SyncEventTimerS2CPacket.send(player, snapshotFor(player));
    }

    /**
     * Goes player by player, since each one may have hidden the timer.
     */
    public static void syncToAll(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            sync(player);
        }
    }

    /**
     * Replaces any timer with a new running one. A null or blank title takes the config's default.
     */
    public static void start(MinecraftServer server, long seconds, String newTitle) {
        phase = PHASE_RUNNING;
        // This replaces whatever phase was active, a paused or finished one included.
        title = newTitle == null || newTitle.isBlank() ? EventTimerConfig.get().defaultTitle : newTitle;
        // Saturates instead of overflowing for absurd durations.
        long safeSeconds = Math.max(0L, seconds);
        // 90 seconds gives 90000 ms. A negative value runs as 0 and finishes on the next tick.
        remainingMillis = safeSeconds > Long.MAX_VALUE / 1000L ? Long.MAX_VALUE : safeSeconds * 1000L;
        phaseStartedAtMillis = clock.getAsLong();
        syncToAll(server);
    }

    /**
     * Only a running timer can be paused; the time left is frozen.
     */
    public static boolean pause(MinecraftServer server) {
        if (phase != PHASE_RUNNING) {
            return false;
        }
        // This must read the time left before the phase changes, since currentRemaining switches
        // on the phase.
        remainingMillis = currentRemaining(clock.getAsLong());
        phase = PHASE_PAUSED;
        syncToAll(server);
        return true;
    }

    /**
     * Only a paused timer can be resumed; it counts down from where it was paused.
     */
    public static boolean resume(MinecraftServer server) {
        if (phase != PHASE_PAUSED) {
            return false;
        }
        phase = PHASE_RUNNING;
        // The clock restarts from now so the paused span is not counted. remainingMillis already
        // holds the frozen time.
        phaseStartedAtMillis = clock.getAsLong();
        syncToAll(server);
        return true;
    }

    /**
     * Clears a timer in any phase but inactive.
     */
    public static boolean stop(MinecraftServer server) {
        if (phase == PHASE_INACTIVE) {
            return false;
        }
        reset();
        syncToAll(server);
        return true;
    }

    public static Snapshot snapshot() {
        // Computed live, so while running it is less than remainingMillis.
        return new Snapshot(phase, title, currentRemaining(clock.getAsLong()));
    }

    static Snapshot snapshotFor(class_3222 player) {
        // Hidden players get phase 0 rather than nothing, so their HUD clears.
        return EventTimerPlayerPreferences.isVisible(player.method_5667()) ? snapshot() : HIDDEN;
    }

    /**
     * Lets tests drive time.
     */
    static void setClock(LongSupplier newClock) {
        clock = newClock;
    }

    private static long currentRemaining(long now) {
        return switch (phase) {
            // Elapsed time is clamped at 0, so a clock that steps back never adds time. For
            // example, 60000 left and 15000 elapsed gives 45000.
            case PHASE_RUNNING -> Math.max(0L, remainingMillis - Math.max(0L, now - phaseStartedAtMillis));
            case PHASE_PAUSED -> remainingMillis;
            default -> 0L;
        };
    }

    /**
     * Shared by stop and by the finished phase expiring; both end in the same empty state.
     */
    private static void reset() {
        phase = PHASE_INACTIVE;
        title = "";
        remainingMillis = 0L;
        phaseStartedAtMillis = 0L;
    }
}
