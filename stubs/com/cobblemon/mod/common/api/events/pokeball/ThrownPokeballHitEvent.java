// Stand-in for Cobblemon's ThrownPokeballHitEvent: a thrown ball hit a Pokémon entity; cancelling stops the capture.
package com.cobblemon.mod.common.api.events.pokeball;

import com.cobblemon.mod.common.api.events.Cancelable;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

public class ThrownPokeballHitEvent extends Cancelable {
    private final PokemonEntity pokemon;

    public ThrownPokeballHitEvent(PokemonEntity pokemon) {
        this.pokemon = pokemon;
    }

    public PokemonEntity getPokemon() {
        return pokemon;
    }
}
