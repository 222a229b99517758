// Stand-in for Cobblemon's PokemonSpecies: the species known by name (a short built-in list).
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.api.pokemon.moves.Learnset;
import com.cobblemon.mod.common.pokemon.Species;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class PokemonSpecies {
    public static final PokemonSpecies INSTANCE = new PokemonSpecies();

    private final Map<String, Species> byName = new LinkedHashMap<>();

    private PokemonSpecies() {
        String[] names = {"Bulbasaur", "Ivysaur", "Venusaur", "Charmander", "Charmeleon", "Charizard",
                "Squirtle", "Wartortle", "Blastoise", "Caterpie", "Pidgey", "Rattata", "Pikachu", "Raichu",
                "Jigglypuff", "Meowth", "Psyduck", "Abra", "Machop", "Geodude", "Magikarp", "Gyarados",
                "Lapras", "Ditto", "Eevee", "Snorlax", "Articuno", "Zapdos", "Moltres", "Dratini",
                "Dragonite", "Mewtwo", "Mew"};
        // Every species here gets the same learnset (tackle and growl at level 1, quickattack at
        // 10), while in Cobblemon each species has its own, loaded from data.
        for (int i = 0; i < names.length; i++) {
            register(new Species(names[i], new Learnset().add(1, "tackle", "growl").add(10, "quickattack")));
        }
    }

    // Case-insensitive; accepts "cobblemon:name" too. Null when unknown.
    public Species getByName(String name) {
        if (name == null) {
            return null;
        }
        String key = name.trim().toLowerCase(Locale.ROOT);
        if (key.startsWith("cobblemon:")) {
            key = key.substring("cobblemon:".length());
        }
        return byName.get(key);
    }

    public void register(Species species) {
        byName.put(species.getName().toLowerCase(Locale.ROOT), species);
    }
}
