// Stand-in for Cobblemon's InactivePokemonState: in its ball / storage.
package com.cobblemon.mod.common.pokemon.activestate;

public class InactivePokemonState extends PokemonState {
}
