// Stand-in for Cobblemon's PokemonProperties: a Pokémon description such as "pikachu lvl=30 shiny gender=female alolan".
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Gender;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

public class PokemonProperties {
    private String species;
    private Integer level;
    private Boolean shiny;
    private Gender gender;
    private final Set<String> aspects = new LinkedHashSet<>();

    // Tokens: species (bare known name or species=), level=/lvl=, shiny[=yes|no], gender=; other bare tokens are aspects.
    public static PokemonProperties parse(String text) {
        // Only species, level, shiny, gender and bare aspect tokens are read in this stub, and any
        // other key=value token is dropped; Cobblemon's parser also reads keys such as nature= and
        // ability=.
        PokemonProperties props = new PokemonProperties();
        for (String token : text.trim().split("\\s+")) {
            if (token.isEmpty()) {
                continue;
            }
            int eq = token.indexOf('=');
            String key = (eq < 0 ? token : token.substring(0, eq)).toLowerCase(Locale.ROOT);
            String value = eq < 0 ? null : token.substring(eq + 1);
            switch (key) {
                case "species" -> props.species = value;
                case "level", "lvl", "l" -> props.level = parseLevel(value);
                case "shiny", "s" -> props.shiny = value == null || isYes(value);
                case "gender" -> props.gender = parseGender(value);
                default -> {
                    if (value == null && props.species == null && PokemonSpecies.INSTANCE.getByName(key) != null) {
                        props.species = key;
                    } else if (value == null) {
                        props.aspects.add(key);
                    }
                }
            }
        }
        return props;
    }

    // Values that do not parse are ignored, as Cobblemon does.
    private static Integer parseLevel(String value) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Gender parseGender(String value) {
        for (Gender gender : Gender.values()) {
            if (gender.name().equalsIgnoreCase(value)) {
                return gender;
            }
        }
        return null;
    }

    private static boolean isYes(String value) {
        return switch (value.toLowerCase(Locale.ROOT)) {
            case "true", "yes", "y", "on" -> true;
            default -> false;
        };
    }

    public String getSpecies() {
        return species;
    }

    public void setSpecies(String species) {
        this.species = species;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Boolean getShiny() {
        return shiny;
    }

    public void setShiny(Boolean shiny) {
        this.shiny = shiny;
    }

    // Throws IllegalArgumentException when the species is missing or unknown.
    public Pokemon create() {
        Species known = species == null ? null : PokemonSpecies.INSTANCE.getByName(species);
        if (known == null) {
            throw new IllegalArgumentException("Unknown species: " + species);
        }
        Pokemon pokemon = new Pokemon(known, level == null ? 10 : level);
        pokemon.setShiny(Boolean.TRUE.equals(shiny));
        if (gender != null) {
            pokemon.setGender(gender);
        }
        pokemon.getAspects().addAll(aspects);
        return pokemon;
    }

    // A new entity holding a new Pokémon, not yet added to the world.
    public PokemonEntity createEntity(class_1937 world, class_3222 player) {
        return new PokemonEntity(world, create());
    }
}
