/*
 * Holds a normalised description of a Pokémon carried by a raid orb item, and converts it to and
 * from three forms: an item stack's NBT, a live Pokémon object read by reflection, and a
 * space-separated argument string. Every path goes through the compact constructor. It guarantees
 * that species is a lowercase safe token (pikachu by default), that level stays within 1..100,
 * that gender is male, female or blank, and that aspects are a deduplicated unmodifiable list.
 * toNbt omits default-valued keys, and fromStack restores the same defaults when reading them
 * back.
 */
package net.briretra.cobblekanto.raids;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.regex.Pattern;

import net.briretra.cobblekanto.item.CKItems;
import net.briretra.cobblekanto.util.ShinyNotificationResolver;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public record RaidOrbData(
        String species,
        int level,
        String displayName,
        boolean shiny,
        String gender,
        List<String> aspects,
        String source,
        String raidId
) {
    /**
     * Written as true by toNbt and required by fromStack, so custom data lacking this flag or the
     * species key is ignored even on a raid orb.
     */
    public static final String MARKER_KEY = "ck_raid_orb";

    private static final int DEFAULT_LEVEL = 50;
    /**
     * Accepts letters, digits, underscore, hyphen, dot and colon; a token with any other character
     * is dropped whole rather than stripped, e.g. "mr. mime!" becomes "mr__mime!" and then "".
     */
    private static final Pattern SAFE_TOKEN = Pattern.compile("[a-z0-9_\\-.:]+", Pattern.CASE_INSENSITIVE);

    /**
     * Runs for every construction path, so fields are normalised even when callers pass raw
     * values: a null or unsafe species becomes pikachu, level 0 becomes 1 and 250 becomes 100, a
     * blank display name is rebuilt from the species, and null source or raidId become empty
     * strings.
     */
    public RaidOrbData {
        species = sanitizeRequiredToken(species, "pikachu");
        level = clampLevel(level);
        displayName = displayName == null || displayName.isBlank() ? formatSpeciesName(species) : displayName.trim();
        gender = sanitizeGender(gender);
        aspects = sanitizeAspects(aspects);
        source = source == null ? "" : source.trim();
        raidId = raidId == null ? "" : raidId.trim();
    }

    /**
     * Builds an orb with no shiny flag, gender or aspects and source "manual"; the display name
     * comes from the cleaned species, so "Cobblemon:Mr.Mime" yields species mr_mime and display
     * "Mr Mime".
     */
    public static RaidOrbData manual(String species, int level) {
        String cleanedSpecies = sanitizeRequiredToken(species, "pikachu");
        return new RaidOrbData(
                cleanedSpecies,
                level,
                formatSpeciesName(cleanedSpecies),
                false,
                "",
                List.of(),
                "manual",
                ""
        );
    }

    /**
     * Attaches toNbt's compound to a new RAID_ORB stack under the same component type that
     * fromStack reads, so the two round-trip.
     */
    public class_1799 createStack() {
        class_1799 stack = new class_1799(CKItems.RAID_ORB);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(toNbt()));
        return stack;
    }

    /**
     * Marker, species, level and display are always written; the other keys are written only when
     * they differ from the defaults fromStack falls back to, and aspects are joined with commas
     * into one string.
     */
    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10556(MARKER_KEY, true);
        nbt.method_10582("species", species);
        nbt.method_10569("level", level);
        nbt.method_10582("display", displayName);

        if (shiny) {
            nbt.method_10556("shiny", true);
        }

        if (!gender.isBlank()) {
            nbt.method_10582("gender", gender);
        }

        if (!aspects.isEmpty()) {
            nbt.method_10582("aspects", String.join(",", aspects));
        }

        if (!source.isBlank()) {
            nbt.method_10582("source", source);
        }

        if (!raidId.isBlank()) {
            nbt.method_10582("raid_id", raidId);
        }

        return nbt;
    }

    public static Optional<RaidOrbData> fromStack(class_1799 stack) {
        if (stack == null || stack.method_7960() || !stack.method_31574(CKItems.RAID_ORB)) {
            return Optional.empty();
        }

        class_9279 component = stack.method_57824(class_9334.field_49628);
        if (component == null) {
            return Optional.empty();
        }

        class_2487 nbt = component.method_57461();
        if (!nbt.method_10577(MARKER_KEY) || !nbt.method_10545("species")) {
            return Optional.empty();
        }

        String species = nbt.method_10558("species");
        // A missing level reads as 50 and a stored one is still clamped by the constructor; a
        // missing display is rebuilt from species.
        int level = nbt.method_10545("level") ? nbt.method_10550("level") : DEFAULT_LEVEL;
        String display = nbt.method_10545("display") ? nbt.method_10558("display") : formatSpeciesName(species);
        boolean shiny = nbt.method_10545("shiny") && nbt.method_10577("shiny");
        String gender = nbt.method_10545("gender") ? nbt.method_10558("gender") : "";
        List<String> aspects = parseAspects(nbt.method_10545("aspects") ? nbt.method_10558("aspects") : "");
        String source = nbt.method_10545("source") ? nbt.method_10558("source") : "";
        String raidId = nbt.method_10545("raid_id") ? nbt.method_10558("raid_id") : "";

        return Optional.of(new RaidOrbData(species, level, display, shiny, gender, aspects, source, raidId));
    }

    /**
     * Returns empty only for a null object or an unresolvable species; level falls back to 50 when
     * no getter answers, and raidId is always left empty.
     */
    public static Optional<RaidOrbData> fromPokemon(Object pokemon, String source) {
        if (pokemon == null) {
            return Optional.empty();
        }

        String species = resolveSpeciesId(pokemon);
        if (species == null || species.isBlank()) {
            return Optional.empty();
        }

        int level = resolveLevel(pokemon, DEFAULT_LEVEL, "getLevel", "level");
        String display = ShinyNotificationResolver.resolveSpeciesName(pokemon);
        boolean shiny = ShinyNotificationResolver.isShiny(pokemon);
        String gender = resolveGender(pokemon);
        List<String> aspects = resolveAspects(pokemon);

        return Optional.of(new RaidOrbData(species, level, display, shiny, gender, aspects, source, ""));
    }

    /**
     * Species first, then each aspect not equal to the species, then level, then shiny and gender
     * only when set; pikachu with aspects [alolan], level 30, shiny and female gives "pikachu
     * alolan lvl=30 shiny gender=female".
     */
    public String toPokemonCommandArguments() {
        StringBuilder builder = new StringBuilder(species);
        for (String aspect : aspects) {
            if (aspect.isBlank() || aspect.equalsIgnoreCase(species)) {
                continue;
            }
            builder.append(' ').append(aspect);
        }
        builder.append(" lvl=").append(level);
        if (shiny) {
            builder.append(" shiny");
        }
        if (!gender.isBlank()) {
            builder.append(" gender=").append(gender);
        }
        return builder.toString();
    }

    public String aspectsDisplay() {
        return aspects.isEmpty() ? "" : String.join(", ", aspects);
    }

    /**
     * Prefers the path of the species' resource identifier; otherwise it tries showdown id, name
     * or toString on the species object, then species name or toString on the Pokémon itself. An
     * unsafe result sanitizes to an empty string, which fromPokemon treats as failure.
     */
    private static String resolveSpeciesId(Object pokemon) {
        Object speciesObject = invokeNoArgs(pokemon, "getSpecies", "species");
        String id = extractIdentifierPath(speciesObject);
        if (id != null) {
            return sanitizeRequiredToken(id, "");
        }

        String fallback = resolveString(speciesObject, "getShowdownId", "getName", "toString");
        if (fallback == null) {
            fallback = resolveString(pokemon, "getSpeciesName", "toString");
        }
        if (fallback == null) {
            return null;
        }

        return sanitizeRequiredToken(cleanupIdentifier(fallback), "");
    }

    private static String extractIdentifierPath(Object speciesObject) {
        Object identifier = invokeNoArgs(speciesObject, "getResourceIdentifier");
        if (identifier == null) {
            return null;
        }

        String path = resolveString(identifier, "getPath", "toString");
        if (path == null || path.isBlank()) {
            return null;
        }
        return cleanupIdentifier(path);
    }

    /**
     * The result is passed through clampLevel. Only the fallback is returned unclamped.
     */
    private static int resolveLevel(Object target, int fallback, String... methodNames) {
        Object value = invokeNoArgs(target, methodNames);
        if (value instanceof Number number) {
            return clampLevel(number.intValue());
        }
        // String results are parsed as integers; a non-numeric string or any other type yields the
        // fallback.
        if (value instanceof String stringValue) {
            try {
                return clampLevel(Integer.parseInt(stringValue));
            } catch (NumberFormatException ignored) {
                return fallback;
            }
        }
        return fallback;
    }

    private static String resolveGender(Object pokemon) {
        Object value = invokeNoArgs(pokemon, "getGender", "gender");
        return sanitizeGender(value == null ? "" : value.toString());
    }

    /**
     * Accepts either an iterable (null entries skipped, the rest stringified) or a single string
     * parsed like stored NBT; anything else gives an empty list.
     */
    private static List<String> resolveAspects(Object pokemon) {
        Object value = invokeNoArgs(pokemon, "getAspects", "aspects");
        if (value instanceof Iterable<?> iterable) {
            List<String> resolved = new ArrayList<>();
            for (Object entry : iterable) {
                if (entry != null) {
                    resolved.add(entry.toString());
                }
            }
            return sanitizeAspects(resolved);
        }
        if (value instanceof String stringValue) {
            return parseAspects(stringValue);
        }
        return List.of();
    }

    // Returns the result of the first of the given no-argument methods that can be invoked on the target.
    private static Object invokeNoArgs(Object target, String... methodNames) {
        if (target == null) {
            return null;
        }

        // Only public methods are found by getMethod; any exception, including one thrown by the
        // invoked method, moves on to the next name, but a method that returns null ends the
        // search with null.
        for (String methodName : methodNames) {
            try {
                Method method = target.getClass().getMethod(methodName);
                method.setAccessible(true);
                return method.invoke(target);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    private static String resolveString(Object target, String... methodNames) {
        Object value = invokeNoArgs(target, methodNames);
        if (value == null) {
            return null;
        }

        // Blank strings become null so callers' fallback chains keep trying instead of accepting
        // an empty value.
        String stringValue = value.toString().trim();
        return stringValue.isBlank() ? null : stringValue;
    }

    private static List<String> parseAspects(String raw) {
        if (raw == null || raw.isBlank()) {
            return List.of();
        }

        // Brackets, commas and spaces all act as separators, so both the "a,b" form written by
        // toNbt and a list's "[a, b]" toString parse to [a, b].
        String normalized = raw.replace('[', ' ').replace(']', ' ');
        String[] split = normalized.split("[, ]+");
        List<String> values = new ArrayList<>();
        for (String part : split) {
            if (!part.isBlank()) {
                values.add(part);
            }
        }
        return sanitizeAspects(values);
    }

    private static List<String> sanitizeAspects(List<String> rawAspects) {
        if (rawAspects == null || rawAspects.isEmpty()) {
            return List.of();
        }

        List<String> safe = new ArrayList<>();
        for (String raw : rawAspects) {
            String value = sanitizeOptionalToken(raw);
            if (value.isBlank()) {
                continue;
            }
            // Gender words are removed because gender has its own field; duplicates after cleanup
            // keep only their first occurrence and order.
            if (value.equals("male") || value.equals("female") || value.equals("genderless")) {
                continue;
            }
            if (!safe.contains(value)) {
                safe.add(value);
            }
        }
        return Collections.unmodifiableList(safe);
    }

    private static String sanitizeRequiredToken(String raw, String fallback) {
        String value = sanitizeOptionalToken(raw);
        return value.isBlank() ? fallback : value;
    }

    private static String sanitizeOptionalToken(String raw) {
        if (raw == null) {
            return "";
        }

        String value = cleanupIdentifier(raw);
        if (value.isBlank() || !SAFE_TOKEN.matcher(value).matches()) {
            return "";
        }
        return value;
    }

    /**
     * Only male and female survive; genderless and anything else become blank, so toNbt and the
     * argument string omit the gender.
     */
    private static String sanitizeGender(String raw) {
        if (raw == null) {
            return "";
        }
        String value = cleanupIdentifier(raw);
        return value.equals("male") || value.equals("female") ? value : "";
    }

    /**
     * Lowercases, keeps the part after the first colon only when something follows it, drops a
     * trailing .name, then turns spaces and dots into underscores; "Cobblemon:Pikachu.name"
     * becomes "pikachu", while "abc:" stays "abc:".
     */
    private static String cleanupIdentifier(String raw) {
        if (raw == null) {
            return "";
        }

        String value = raw.trim().toLowerCase(Locale.ROOT);
        int colon = value.indexOf(':');
        if (colon >= 0 && colon + 1 < value.length()) {
            value = value.substring(colon + 1);
        }
        if (value.endsWith(".name")) {
            value = value.substring(0, value.length() - 5);
        }
        value = value.replace(' ', '_').replace('.', '_');
        return value;
    }

    private static int clampLevel(int level) {
        return Math.max(1, Math.min(100, level));
    }

    /**
     * Capitalises each underscore-separated word and joins them with spaces, skipping empty words
     * from doubled underscores; a blank result falls back to "Pokémon".
     */
    private static String formatSpeciesName(String species) {
        String cleaned = cleanupIdentifier(species);
        if (cleaned.isBlank()) {
            return "Pokémon";
        }

        String[] words = cleaned.split("_");
        StringBuilder builder = new StringBuilder();
        for (String word : words) {
            if (word.isBlank()) {
                continue;
            }
            if (!builder.isEmpty()) {
                builder.append(' ');
            }
            builder.append(word.substring(0, 1).toUpperCase(Locale.ROOT));
            if (word.length() > 1) {
                builder.append(word.substring(1).toLowerCase(Locale.ROOT));
            }
        }
        return builder.isEmpty() ? "Pokémon" : builder.toString();
    }
}
