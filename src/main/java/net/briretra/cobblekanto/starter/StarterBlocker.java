package net.briretra.cobblekanto.starter;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.starter.StarterChosenEvent;

import kotlin.Unit;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * This mod's world hands out starters its own way, so Cobblemon's starter selection is cancelled and
 * the player is told why on the action bar.
 */
public final class StarterBlocker {
    private StarterBlocker() {
    }

    public static void register() {
        CobblemonEvents.STARTER_CHOSEN.subscribe(Priority.NORMAL, (StarterChosenEvent event) -> {
            // Cancelled first, so the choice is refused even when no player can be told.
            event.cancel();

            class_3222 player = event.getPlayer();
            if (player != null) {
                player.method_7353(class_2561.method_43471("message.cobblekanto.starter_blocked"), true);
            }
            // The Kotlin event API expects Unit back from every handler.
            return Unit.INSTANCE;
        });
    }
}
