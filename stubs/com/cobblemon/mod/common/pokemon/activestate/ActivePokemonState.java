// Stand-in for Cobblemon's ActivePokemonState: the Pokémon is active (selected or sent out).
package com.cobblemon.mod.common.pokemon.activestate;

public abstract class ActivePokemonState extends PokemonState {
}
