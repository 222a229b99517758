package net.briretra.cobblekanto.timer;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which players have hidden the event timer HUD (/timer off). Everyone sees it by default; the
 * choice lives in memory for the running server only.
 */
public final class EventTimerPlayerPreferences {
    /**
     * Only hidden players are stored, so any id never seen reads as visible.
     */
    private static final Set<UUID> HIDDEN = ConcurrentHashMap.newKeySet();

    private EventTimerPlayerPreferences() {
    }

    /**
     * Flips the player's choice and returns the new visibility.
     */
    public static boolean toggle(UUID playerId) {
        // Reads, then writes. Two toggles at once for the same player can both see the same old
        // value.
        boolean visible = !isVisible(playerId);
        setVisible(playerId, visible);
        return visible;
    }

    public static void setVisible(UUID playerId, boolean visible) {
        if (visible) {
            HIDDEN.remove(playerId);
        } else {
            HIDDEN.add(playerId);
        }
    }

    public static boolean isVisible(UUID playerId) {
        // A null id is answered before the lookup, since the concurrent set rejects null.
        return playerId == null || !HIDDEN.contains(playerId);
    }

    /**
     * Forgets every choice; called when a server starts so an earlier server's choices do not leak.
     */
    static void clear() {
        HIDDEN.clear();
    }
}
