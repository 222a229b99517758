/*
 * Reads a creature object of unknown type through reflection to decide whether it is shiny and to
 * build a readable species name for a notification. resolveSpeciesName first looks for an
 * identifier through extractSpeciesId, in this order: the species' resource identifier path, then
 * the species' getShowdownId or getName, then the creature's getSpeciesName. Only if all of those
 * fail does it use the looser string fallbacks. Every result goes through formatSpeciesId, which
 * normalizes it, checks the SPECIAL_NAMES table and otherwise title-cases it. All member calls go
 * through invokeNoArgs, which turns any failure into null, so a missing method just moves on to
 * the next source, and "Pokémon" is the final fallback.
 */
package net.briretra.cobblekanto.util;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class ShinyNotificationResolver {
    /**
     * Keys must be in cleanupIdentifier form (lower case, underscores), because formatSpeciesId
     * looks up only the normalized id; the table is filled once in the static block and only read
     * afterwards.
     */
    private static final Map<String, String> SPECIAL_NAMES = new HashMap<>();

    static {
        SPECIAL_NAMES.put("farfetchd", "Farfetch'd");
        SPECIAL_NAMES.put("sirfetchd", "Sirfetch'd");
        SPECIAL_NAMES.put("mr_mime", "Mr. Mime");
        SPECIAL_NAMES.put("mime_jr", "Mime Jr.");
        SPECIAL_NAMES.put("mr_rime", "Mr. Rime");
        SPECIAL_NAMES.put("type_null", "Type: Null");
        SPECIAL_NAMES.put("jangmo_o", "Jangmo-o");
        SPECIAL_NAMES.put("hakamo_o", "Hakamo-o");
        SPECIAL_NAMES.put("kommo_o", "Kommo-o");
        SPECIAL_NAMES.put("wo_chien", "Wo-Chien");
        SPECIAL_NAMES.put("chien_pao", "Chien-Pao");
        SPECIAL_NAMES.put("ting_lu", "Ting-Lu");
        SPECIAL_NAMES.put("chi_yu", "Chi-Yu");
        SPECIAL_NAMES.put("ho_oh", "Ho-Oh");
        SPECIAL_NAMES.put("porygon_z", "Porygon-Z");
        SPECIAL_NAMES.put("nidoran_f", "Nidoran♀");
        SPECIAL_NAMES.put("nidoran_m", "Nidoran♂");
        SPECIAL_NAMES.put("flabebe", "Flabébé");
    }

    private ShinyNotificationResolver() {
    }

    /**
     * A Boolean from getShiny wins; isShiny is tried only when getShiny is missing or returns a
     * non-Boolean, and anything else gives false.
     */
    public static boolean isShiny(Object pokemon) {
        Object value = invokeNoArgs(pokemon, "getShiny");
        if (value instanceof Boolean shinyFlag) {
            return shinyFlag;
        }

        value = invokeNoArgs(pokemon, "isShiny");
        if (value instanceof Boolean isShinyFlag) {
            return isShinyFlag;
        }

        return false;
    }

    public static String resolveSpeciesName(Object pokemon) {
        if (pokemon == null) {
            return "Pokémon";
        }

        Object species = invokeNoArgs(pokemon, "getSpecies");
        String speciesId = extractSpeciesId(species, pokemon);
        if (speciesId != null) {
            return formatSpeciesId(speciesId);
        }

        String fallback = resolveString(species, "getName", "getShowdownId", "toString");
        if (isUsable(fallback)) {
            return formatSpeciesId(fallback);
        }

        fallback = resolveString(pokemon, "getSpeciesName", "toString");
        if (isUsable(fallback)) {
            return formatSpeciesId(fallback);
        }

        return "Pokémon";
    }

    /**
     * Returns the first usable identifier in cleaned form, or null so that the caller falls back
     * to raw name strings.
     */
    private static String extractSpeciesId(Object species, Object pokemon) {
        String id = extractIdentifierPath(species);
        if (isUsable(id)) {
            return id;
        }

        id = resolveString(species, "getShowdownId", "getName");
        if (isUsable(id)) {
            return cleanupIdentifier(id);
        }

        id = resolveString(pokemon, "getSpeciesName");
        if (isUsable(id)) {
            return cleanupIdentifier(id);
        }

        return null;
    }

    private static String extractIdentifierPath(Object species) {
        Object identifier = species == null ? null : invokeNoArgs(species, "getResourceIdentifier");
        if (identifier == null) {
            return null;
        }

        String path = resolveString(identifier, "getPath", "toString");
        if (!isUsable(path)) {
            return null;
        }

        return cleanupIdentifier(path);
    }

    /**
     * Only the text after the first colon is kept, and only if it is non-empty, so "cobblemon:Mr
     * Mime" becomes "mr mime" and then "mr_mime", while "abc:" stays "abc:".
     */
    private static String cleanupIdentifier(String raw) {
        if (raw == null) {
            return null;
        }

        String value = raw.trim().toLowerCase(Locale.ROOT);
        int colonIndex = value.indexOf(':');
        if (colonIndex >= 0 && colonIndex + 1 < value.length()) {
            value = value.substring(colonIndex + 1);
        }

        // Five is the length of ".name", so "mr.mime.name" becomes "mr.mime" and then "mr_mime".
        if (value.endsWith(".name")) {
            value = value.substring(0, value.length() - 5);
        }

        value = value.replace('.', '_').replace(' ', '_');
        return value;
    }

    private static String formatSpeciesId(String speciesId) {
        String normalized = cleanupIdentifier(speciesId);
        if (!isUsable(normalized)) {
            return "Pokémon";
        }

        String special = SPECIAL_NAMES.get(normalized);
        if (special != null) {
            return special;
        }

        // For example, "iron_treads" gives "Iron Treads"; empty pieces from doubled underscores
        // are skipped, so no double spaces appear.
        String[] words = normalized.split("_");
        StringBuilder builder = new StringBuilder();

        for (String word : words) {
            if (word.isBlank()) {
                continue;
            }

            if (!builder.isEmpty()) {
                builder.append(' ');
            }

            builder.append(capitalize(word));
        }

        String value = builder.toString().trim();
        return value.isEmpty() ? "Pokémon" : value;
    }

    private static String capitalize(String word) {
        if (word.isEmpty()) {
            return word;
        }

        if (word.length() == 1) {
            return word.toUpperCase(Locale.ROOT);
        }

        // Lower-casing the rest makes mixed-case input such as "pIKACHU" come out as "Pikachu".
        return word.substring(0, 1).toUpperCase(Locale.ROOT) + word.substring(1).toLowerCase(Locale.ROOT);
    }

    /**
     * Returns the first non-blank toString result among the named methods, tried in the given
     * order, or null.
     */
    private static String resolveString(Object target, String... methodNames) {
        if (target == null) {
            return null;
        }

        for (String methodName : methodNames) {
            Object value = invokeNoArgs(target, methodName);
            if (value != null) {
                String stringValue = value.toString();
                if (!stringValue.isBlank()) {
                    return stringValue;
                }
            }
        }

        return null;
    }

    private static Object invokeNoArgs(Object target, String methodName) {
        if (target == null) {
            return null;
        }

        try {
            // getMethod finds only public methods, inherited ones included; a missing method, an
            // access failure or an exception thrown by the target all end in the null below.
            Method method = target.getClass().getMethod(methodName);
            method.setAccessible(true);
            return method.invoke(target);
        } catch (Exception ignored) {
            return null;
        }
    }

    private static boolean isUsable(String value) {
        // The word "object" in any case counts as unusable, the same as null or blank, so callers
        // move on to their next source.
        return value != null && !value.isBlank() && !value.equalsIgnoreCase("object");
    }
}
