/*
 * Drives capture and ball-hit events on the shared host to check the shiny capture broadcast and
 * the cancelling of Poké Ball hits on uncatchable Pokémon. The notification flag is toggled
 * through the operator command and set back to on in finally.
 */
package net.briretra.cobblekanto.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokeball.ThrownPokeballHitEvent;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.briretra.cobblekanto.config.ShinyNotificationConfig;
import net.briretra.cobblekanto.example.HostSession;

import org.junit.jupiter.api.Test;

class ShinyCaptureEventsTest {
    @Test
    void aShinyCaptureIsAnnouncedOnceAndOnlyWhileEnabled() throws Exception {
        try {
            HostSession.run("op", "/cobblekanto ShinyNotification true", "deop");
            String shiny = HostSession.run("capture pikachu shiny");
            // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is
            // the exact number of announcements, and 1 shows it was sent once.
            assertEquals(1, shiny.split("\\[chat] Steve captured PIKACHU \\(SHINY\\)!", -1).length - 1, shiny);
            assertFalse(HostSession.run("capture pikachu").contains("captured"));
            assertTrue(HostSession.run("op", "/cobblekanto ShinyNotification false", "deop").contains("Shiny notifications set to false."));
            assertFalse(HostSession.run("capture pikachu shiny").contains("captured"));
        } finally {
            ShinyNotificationConfig.setEnabled(true);
        }
    }

    @Test
    void aBallHitIsCancelledOnUncatchablePokemonOnly() {
        // The host's ballhit action reports the cancel for Mewtwo, while a level 5 wild Pidgey
        // emitted directly must not be cancelled.
        assertTrue(HostSession.run("ballhit").contains("[ballhit] Poké Ball hit uncatchable Mewtwo: cancelled"));
        PokemonEntity wild = new PokemonEntity(HostSession.host().player.method_51469(), new Pokemon(PokemonSpecies.INSTANCE.getByName("pidgey"), 5));
        assertFalse(CobblemonEvents.THROWN_POKEBALL_HIT.emit(new ThrownPokeballHitEvent(wild)).isCanceled());
    }
}
