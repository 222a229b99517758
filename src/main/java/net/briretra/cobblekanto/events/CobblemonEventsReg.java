package net.briretra.cobblekanto.events;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokeball.ThrownPokeballHitEvent;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.Locale;

import kotlin.Unit;

import net.briretra.cobblekanto.config.ShinyNotificationConfig;
import net.briretra.cobblekanto.util.ShinyNotificationResolver;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class CobblemonEventsReg {
    public static void register() {
        // Cancelling the hit stops balls from affecting pokemon marked uncatchable.
        CobblemonEvents.THROWN_POKEBALL_HIT.subscribe(Priority.NORMAL, (ThrownPokeballHitEvent event) -> {
            PokemonEntity pokemonEntity = event.getPokemon();

            if(pokemonEntity.isUncatchable()) {
                event.cancel();
            }

            return Unit.INSTANCE;
        });

        CobblemonEvents.POKEMON_CAPTURED.subscribe(event -> {
            // Guards against incomplete events before touching the player or server.
            if (event == null || event.getPlayer() == null || event.getPokemon() == null) {
                return;
            }

            class_3222 player = event.getPlayer();
            // The config is looked up per server, so the toggle can differ between servers.
            if (!ShinyNotificationConfig.isEnabled(player.method_5682())) {
                return;
            }

            if (!ShinyNotificationResolver.isShiny(event.getPokemon())) {
                return;
            }

            String speciesName = ShinyNotificationResolver.resolveSpeciesName(event.getPokemon());
            // Uses the profile name, not the display name, for the broadcast.
            var playerName = class_2561.method_43470(player.method_7334().getName()).method_27692(class_124.field_1076);
            var pokemonName = class_2561.method_43470(speciesName.toUpperCase(Locale.ROOT)).method_27692(class_124.field_1054);
            var shinyText = class_2561.method_43470("SHINY").method_27692(class_124.field_1065);
            var message = class_2561.method_43469("message.cobblekanto.shiny_capture", playerName, pokemonName, shinyText)
                    .method_27692(class_124.field_1064);
            // Sends the message to every player on the server; false means it is a chat message,
            // not an action bar overlay.
            player.method_5682().method_3760().method_43514(message, false);
        });
    }
}
