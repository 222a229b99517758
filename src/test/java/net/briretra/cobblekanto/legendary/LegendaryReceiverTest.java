/*
 * Tests Legendary Receiver blocks on the shared host. One script sets a receiver to zapdos and
 * uses it with the right orb, a wrong orb and an empty hand, uses an unset receiver, and tries to
 * set a stone block and empty air; the replies are then checked in order. The second test calls
 * LegendaryReceiverManager.trySpawnForKey directly, with an unknown key and then with an entry
 * whose look_at turns the spawn. pokemonAt finds the spawned Pokémon for checking.
 */
package net.briretra.cobblekanto.legendary;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.briretra.cobblekanto.example.ExampleHost;
import net.briretra.cobblekanto.example.HostSession;
import net.minecraft.class_1297;
import net.minecraft.class_238;

import org.junit.jupiter.api.Test;

class LegendaryReceiverTest {
    private static PokemonEntity pokemonAt(String species, double x, double y, double z) {
        ExampleHost host = HostSession.host();
        // Searches a box reaching one block from the point on each axis; the species name must
        // match exactly, case included.
        for (class_1297 e : host.server.method_30002().method_8390(PokemonEntity.class, new class_238(x - 1, y - 1, z - 1, x + 1, y + 1, z + 1), p -> true)) {
            if (e instanceof PokemonEntity p && p.getPokemon().getSpecies().getName().equals(species)) return p;
        }
        return null;
    }

    @Test
    void matchingOrbSummonsTheConfiguredLegendaryAndOtherUsesAreRefused() {
        // The player becomes operator for the commands and is moved away and back; only the first
        // use holds the Zapdos orb, so only it spawns.
        String out = HostSession.run("op", "/tp Steve 900 64 0", "place cobblekanto:legendary_receiver 902 64 0",
                "look 902 64 0", "/cobblekanto setreceiver zapdos", "hold cobblekanto:orb_zapdos", "use 902 64 0",
                "hold cobblekanto:orb_mew", "use 902 64 0", "hold air", "use 902 64 0",
                "place cobblekanto:legendary_receiver 902 64 2", "use 902 64 2",
                "place minecraft:stone 898 64 0", "look 898 64 0", "/cobblekanto setreceiver zapdos",
                "look 900 90 0", "/cobblekanto setreceiver zapdos", "/tp Steve 0.5 64 0.5", "deop");
        // The embedded newlines fix the order: set, spawn, wrong orb (Mew), then empty hand.
        assertTrue(out.contains("[chat] Receiver set to: zapdos\n[chat] A legendary Pokémon has appeared!\n"
                + "[chat] Wrong orb! This receiver needs the Zapdos Orb.\n[chat] You need to hold the Zapdos Orb.\n"), out);
        assertTrue(out.contains("[chat] This receiver is not configured.\n"), out);
        // Setting on stone is refused, and looking up at y 90 hits no block.
        assertTrue(out.contains("[chat] That block is not a Legendary Receiver.\n[chat] Look at a block first.\n"), out);
        // The survival player's orb was used up, and the default entry's tp put Zapdos on its configured spot.
        PokemonEntity zapdos = pokemonAt("Zapdos", 135, -60, 230);
        assertTrue(zapdos != null && zapdos.method_23318() == -60 && zapdos.getPokemon().getLevel() == 50);
        assertTrue(zapdos.getPokemon().getAspects().contains("no_ai"));
        zapdos.method_31472();
    }

    @Test
    void unknownKeyFailsAndLookAtTurnsTheSpawnTowardsTheTarget() throws Exception {
        ExampleHost host = HostSession.host();
        // An unknown key gives the no_entry error with the key as its only parameter.
        LegendaryReceiverManager.Result missing = LegendaryReceiverManager.trySpawnForKey(host.server.method_30002(), host.player, "nosuch");
        assertEquals("receiver.cobblekanto.error.no_entry", missing.langKey());
        assertArrayEquals(new Object[] {"nosuch"}, missing.params());

        Path config = LegendaryReceiverManager.getConfigPath();
        // Loaded first so the config file exists before it is read.
        LegendaryReceiverManager.ensureLoaded();
        String original = Files.readString(config);
        try {
            // The regex matches the first literal brace, so a "looker" entry is inserted at the
            // start of the root object and all other entries stay; finally restores the file and
            // reloads it.
            Files.writeString(config, original.replaceFirst("\\{", "{\"looker\": {\"species\": \"Mew\", \"level\": 5, "
                    + "\"dimension\": \"minecraft:overworld\", \"pos\": {\"x\": 905, \"y\": 70, \"z\": 0}, "
                    + "\"look_at\": {\"x\": 905, \"y\": 70, \"z\": 5}, \"command\": \"/spawnpokemon mew lvl=5\"},"));
            LegendaryReceiverManager.reload();
            assertTrue(LegendaryReceiverManager.trySpawnForKey(host.server.method_30002(), host.player, "looker").ok());
            // Run at the block centre, rotated from (905,70,0) towards the centre of (905,70,5): straight along +Z, yaw 0.
            PokemonEntity mew = pokemonAt("Mew", 905.5, 70.5, 0.5);
            assertEquals(0f, mew.method_36454());
            mew.method_31472();
        } finally {
            Files.writeString(config, original);
            LegendaryReceiverManager.reload();
        }
    }
}
