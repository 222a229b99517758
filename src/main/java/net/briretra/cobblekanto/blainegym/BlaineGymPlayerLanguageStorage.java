/*
 * Holds each player's language code in a concurrent map keyed by UUID. setLanguage normalizes
 * codes through BlaineGymDialogRepository, getLanguage falls back to en_us for players without an
 * entry, and remove drops a player's entry.
 */
package net.briretra.cobblekanto.blainegym;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class BlaineGymPlayerLanguageStorage {
    private static final Map<UUID, String> LANGUAGES = new ConcurrentHashMap<>();

    private BlaineGymPlayerLanguageStorage() {}

    public static void setLanguage(UUID playerId, String languageCode) {
        LANGUAGES.put(playerId, BlaineGymDialogRepository.normalize(languageCode));
    }

    public static String getLanguage(UUID playerId) {
        return LANGUAGES.getOrDefault(playerId, "en_us");
    }

    public static void remove(UUID playerId) {
        LANGUAGES.remove(playerId);
    }
}
