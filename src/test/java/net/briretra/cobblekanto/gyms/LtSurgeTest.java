/*
 * Tests the Lt. Surge trash-can puzzle on the shared host. Cans are placed at LtSurgeConfig.CANS,
 * the puzzle is reset, and clicks on cans are checked against the hidden first and second indexes
 * that LtSurgePuzzleState holds for the server's world. The player is made operator before each
 * test for the reset command, and is deopped after a final reset so that no opened lock carries
 * over.
 */
package net.briretra.cobblekanto.gyms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.briretra.cobblekanto.example.HostSession;
import net.briretra.cobblekanto.ltsurge.LtSurgeConfig;
import net.briretra.cobblekanto.ltsurge.LtSurgePuzzleState;
import net.minecraft.class_2338;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LtSurgeTest {
    /** Places a trash can at every configured position (the default layout: 3 rows of 3) and resets the puzzle. */
    @BeforeEach
    void placeCans() {
        HostSession.run("op", "move 101 64 198");
        for (class_2338 p : LtSurgeConfig.CANS) {
            HostSession.run("place kantomodels:vermilion_city_gym_trash_can " + p.method_10263() + " " + p.method_10264() + " " + p.method_10260());
        }
        assertTrue(HostSession.run("/cobblekanto lt_surge reset").contains("Lt. Surge puzzle reset."));
    }

    @AfterEach
    void deop() {
        HostSession.run("/cobblekanto lt_surge reset", "deop");
    }

    private static LtSurgePuzzleState state() {
        return LtSurgePuzzleState.get(HostSession.host().server.method_30002());
    }

    private static String click(int index) {
        class_2338 p = LtSurgeConfig.CANS.get(index);
        return HostSession.run("use " + p.method_10263() + " " + p.method_10264() + " " + p.method_10260());
    }

    @Test
    void theFirstCanThenItsHiddenNeighbourOpenBothLocks() {
        int first = state().firstIndex;
        int second = state().secondIndex;
        // Picks a can that is neither hidden one: 0 unless it is taken, then 4, then 8; with only
        // two hidden cans one of the three is always free.
        int other = first != 0 && second != 0 ? 0 : first != 4 && second != 4 ? 4 : 8;

        assertTrue(click(other).contains("[action bar] Nope, there's only trash here."));
        String found = click(first);
        assertTrue(found.contains("[action bar] There's a switch under the trash! The first electric lock opened!"));
        assertTrue(found.contains("Displaying particle minecraft:crit"));
        assertTrue(click(second).contains("[action bar] The second electric lock opened! The gym door is open!"));
    }

    @Test
    void theSecondCanIsANeighbourOfTheFirstAndAWrongGuessRerolls() {
        // Indexes run row by row in the 3x3 grid, so corner 0 has neighbours 1 and 3 and centre 4
        // has 1, 3, 5 and 7; an index outside the grid gives none.
        assertEquals(List.of(1, 3), LtSurgeConfig.neighborsIndexOf(0));
        assertEquals(List.of(1, 3, 5, 7), LtSurgeConfig.neighborsIndexOf(4));
        assertEquals(List.of(), LtSurgeConfig.neighborsIndexOf(-1));
        assertTrue(LtSurgeConfig.neighborsIndexOf(state().firstIndex).contains(state().secondIndex));

        int first = state().firstIndex;
        click(first);
        assertTrue(state().foundFirst);
        // Chooses a can that cannot be the second: the opposite corner when the first is 0 or 8,
        // otherwise 0, or 8 if 0 is the second. The second always neighbours the first, so it is
        // never the far corner.
        assertTrue(click(first == 0 ? 8 : first == 8 ? 0 : state().secondIndex == 0 ? 8 : 0)
                .contains("[action bar] Wrong can! The electric locks were reset."));
        assertFalse(state().foundFirst);
    }

    @Test
    void aLayoutWithNoCansReloadsAndResetsWithoutAPair() throws IOException {
        Path config = Path.of("config", "cobblekanto", "lt_surge.json");
        try {
            Files.writeString(config, "{\"positions\": []}");
            // An empty position list reloads without error, and with no cans there is no pair, so
            // firstIndex is -1.
            assertTrue(HostSession.run("/cobblekanto lt_surge reload").contains("lt_surge.json recarregado e puzzle resetado."));
            assertEquals(-1, state().firstIndex);
        } finally {
            // With the file gone, the reload falls back to the default layout used by the other
            // tests.
            Files.delete(config);
            HostSession.run("/cobblekanto lt_surge reload");
        }
    }
}
