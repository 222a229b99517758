/*
 * Subscribes to Cobblemon's thrown-pokeball-hit event at normal priority and cancels the hit when
 * the struck Pokémon is uncatchable. The Kotlin listener returns Unit.INSTANCE.
 */
package net.briretra.cobblekanto.events;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokeball.ThrownPokeballHitEvent;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import kotlin.Unit;

public class CobblemonEventsReg {
    public static void register() {
        CobblemonEvents.THROWN_POKEBALL_HIT.subscribe(Priority.NORMAL, (ThrownPokeballHitEvent event) -> {
            PokemonEntity pokemonEntity = event.getPokemon();

            if(pokemonEntity.isUncatchable()) {
                event.cancel();
            }

            return Unit.INSTANCE;
        });
    }
}
