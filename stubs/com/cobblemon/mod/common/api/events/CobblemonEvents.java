// Stand-in for Cobblemon's CobblemonEvents: the event observables. A host emits e.g.
// CobblemonEvents.POKEMON_CAPTURED.emit(new PokemonCapturedEvent(pokemon, player)).
package com.cobblemon.mod.common.api.events;

import com.cobblemon.mod.common.api.events.pokeball.ThrownPokeballHitEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.api.events.starter.StarterChosenEvent;
import com.cobblemon.mod.common.api.reactive.EventObservable;

public final class CobblemonEvents {
    public static final EventObservable<ThrownPokeballHitEvent> THROWN_POKEBALL_HIT = new EventObservable<>();
    public static final EventObservable<PokemonCapturedEvent> POKEMON_CAPTURED = new EventObservable<>();
    public static final EventObservable<StarterChosenEvent> STARTER_CHOSEN = new EventObservable<>();

    private CobblemonEvents() {
    }
}
