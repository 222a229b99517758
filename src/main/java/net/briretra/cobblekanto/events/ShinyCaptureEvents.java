/*
 * When enabled in ShinyNotificationConfig, sends a chat message through the server's method_3760
 * each time someone captures a shiny Pokémon. register loads the config before subscribing. The
 * handler reads the player and Pokémon off the event reflectively. It then asks
 * ShinyNotificationResolver whether the Pokémon is shiny and for its species name, and builds a
 * translated message from the colored player name, the upper-cased species name and a "SHINY"
 * label.
 */
package net.briretra.cobblekanto.events;

import com.cobblemon.mod.common.api.events.CobblemonEvents;

import java.lang.reflect.Method;
import java.util.Locale;

import net.briretra.cobblekanto.CobbleKanto;
import net.briretra.cobblekanto.config.ShinyNotificationConfig;
import net.briretra.cobblekanto.util.ShinyNotificationResolver;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

/**
 * The capture event is read reflectively, so only its getPlayer and getPokemon accessors are
 * relied on.
 */
public final class ShinyCaptureEvents {

    private ShinyCaptureEvents() {
    }

    public static void register() {
        // Loading before subscribing ensures the isEnabled check in the handler sees the loaded
        // config.
        ShinyNotificationConfig.ensureLoaded();
        CobblemonEvents.POKEMON_CAPTURED.subscribe(ShinyCaptureEvents::onPokemonCaptured);
    }

    private static void onPokemonCaptured(Object event) {
        if (!ShinyNotificationConfig.isEnabled()) {
            return;
        }

        class_3222 player = extractPlayer(event);
        Object pokemon = extractPokemon(event);
        // Reflection failures return null, so an event with a different shape quietly skips the
        // message.
        if (player == null || pokemon == null) {
            return;
        }

        if (!ShinyNotificationResolver.isShiny(pokemon)) {
            return;
        }

        String speciesName = ShinyNotificationResolver.resolveSpeciesName(pokemon);
        class_5250 playerName = player.method_5477().method_27661().method_27692(class_124.field_1076);
        class_5250 pokemonName = class_2561.method_43470(speciesName.toUpperCase(Locale.ROOT)).method_27692(class_124.field_1054);
        class_5250 shinyText = class_2561.method_43470("SHINY").method_27692(class_124.field_1065);

        class_5250 message = class_2561.method_43469("message.cobblekanto.shiny_capture", playerName, pokemonName, shinyText)
                .method_27692(class_124.field_1064);

        // With no server from method_5682, the message is built but not sent.
        if (player.method_5682() != null) {
            player.method_5682().method_3760().method_43514(message, false);
        }
    }

    private static class_3222 extractPlayer(Object event) {
        Object value = invokeNoArgs(event, "getPlayer");
        // Values that are null or not a class_3222 are treated as no player.
        if (value instanceof class_3222 serverPlayer) {
            return serverPlayer;
        }
        return null;
    }

    private static Object extractPokemon(Object event) {
        return invokeNoArgs(event, "getPokemon");
    }

    private static Object invokeNoArgs(Object target, String methodName) {
        if (target == null) {
            return null;
        }
        try {
            // getMethod finds only public methods, including inherited ones. Any exception, such
            // as a missing method or a failed invocation, is logged at debug level and turned into
            // null.
            Method method = target.getClass().getMethod(methodName);
            method.setAccessible(true);
            return method.invoke(target);
        } catch (Exception ignored) {
            CobbleKanto.LOGGER.debug("Failed to invoke {} on {}", methodName, target.getClass().getName());
            return null;
        }
    }
}
