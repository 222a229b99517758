// Stand-in for Cobblemon's StarterChosenEvent: a player picked a starter; cancelling keeps it from them.
package com.cobblemon.mod.common.api.events.starter;

import com.cobblemon.mod.common.api.events.Cancelable;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.pokemon.Pokemon;
import net.minecraft.class_3222;

public class StarterChosenEvent extends Cancelable {
    private final class_3222 player;
    private final Pokemon pokemon;

    /**
     * The properties argument is dropped in this stub; Cobblemon's event keeps it and exposes it
     * to handlers.
     */
    public StarterChosenEvent(class_3222 player, PokemonProperties properties, Pokemon pokemon) {
        this.player = player;
        this.pokemon = pokemon;
    }

    public class_3222 getPlayer() {
        return player;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }
}
