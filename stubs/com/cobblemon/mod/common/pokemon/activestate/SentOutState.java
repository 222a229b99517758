// Stand-in for Cobblemon's SentOutState: the Pokémon is out of its ball as an entity.
package com.cobblemon.mod.common.pokemon.activestate;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

public class SentOutState extends ActivePokemonState {
    private final PokemonEntity entity;

    public SentOutState(PokemonEntity entity) {
        this.entity = entity;
    }

    public PokemonEntity getEntity() {
        return entity;
    }
}
