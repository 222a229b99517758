// Stand-in for Cobblemon's CustomPokemonProperty: a property that can be applied to a Pokémon.
package com.cobblemon.mod.common.api.properties;

import com.cobblemon.mod.common.pokemon.Pokemon;

@FunctionalInterface
public interface CustomPokemonProperty {
    void apply(Pokemon pokemon);
}
