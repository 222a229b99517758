/*
 * Drives the cobble spawner end to end through the shared example host. It sends text commands
 * with run and checks the printed output together with the spawner block entity's getters. Each
 * test places its own spawner with place at its own position between x 500 and 590, and each test
 * breaks that spawner in its runs. The host and its player carry over between tests, so
 * restorePlayer undoes sneaking, creative mode, op and the player's position after every test.
 */
package net.briretra.cobblekanto.spawner;

import static net.briretra.cobblekanto.example.HostSession.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;
import java.util.Map;

import net.briretra.cobblekanto.block.entity.custom.CobbleSpawnerBlockEntity;
import net.briretra.cobblekanto.example.ExampleHost;
import net.briretra.cobblekanto.example.HostSession;
import net.briretra.cobblekanto.util.SpawnerPokemonTracker;
import net.minecraft.class_238;
import net.minecraft.class_2338;
import net.minecraft.class_243;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The spawner through the example host, at x 500..599. */
class CobbleSpawnerTest {
    private final ExampleHost host = HostSession.host();
    /**
     * Read when the test instance is built. JUnit builds a new instance for each test method by
     * default, so this is the position just before each test, and restorePlayer moves the player
     * back here.
     */
    private final class_243 playerWasAt = host.player.method_19538();

    @AfterEach
    void restorePlayer() {
        // Turns off what the tests switch on: sneaking and creative mode from the editor test, and
        // op from the editor and area command tests.
        run("sneak off", "mode survival", "deop");
        host.player.setPosition(playerWasAt.field_1352, playerWasAt.field_1351, playerWasAt.field_1350);
    }

    @Test
    void adminEditorOpensFilledAndSubmitConfiguresTheSpawner() {
        CobbleSpawnerBlockEntity spawner = place(500, 0);
        // Sneak-using the spawner in creative without op is refused with an action bar message.
        String out = run("mode creative", "sneak on", "use 500 64 0");
        assertTrue(out.contains("[action bar] You don't have permission to do that."), out);
        out = run("op", "use 500 64 0", "type 2 nine", "click Submit");
        // The editor opens filled with the current values, so the limit of 3 set by place shows in
        // its field. Typing the non-numeric nine into field 2 makes Submit play the error sound.
        assertTrue(out.contains("field \"Max Pokémon in Range = 3\"") && out.contains("[sound] cobblekanto:error"), out);
        // A single rendered frame must draw the editor background image exactly once.
        assertEquals(1, host.client.renderScreen().entries().stream().filter(e -> e.detail().endsWith("spawner_editor.png")).count(), "background once a frame");
        // Field 2 feeds the max level, field 6 the limit and field 7 the chances as
        // comma-separated name:chance pairs. Breaking the block closes the open editor.
        out = run("type 2 9", "type 6 4", "type 7 pikachu:5,bulbasaur:3", "click Aggressive", "click Submit", "break 500 64 0");
        assertTrue(out.contains("[screen closed]"), out);
        assertEquals(List.of(9, 4, true), List.of(spawner.getMaxLevel(), spawner.getMaxPokemonInRange(), spawner.isAggressive()));
        assertEquals(Map.of("pikachu", 5, "bulbasaur", 3), spawner.getSpawnChances());
    }

    @Test
    void spawnsListedSpeciesUpToTheLimitAndCallsStraysBack() {
        place(520, 0).setSpawnChances(Map.of("pikachu", 5, "bulbasaur", 3));
        // Splitting on the entity pattern with limit -1 gives one more piece than there are
        // matches, so a length of 4 means exactly three Pikachu or Bulbasaur lines.
        String out = run("tick 240", "entities 16");
        assertTrue(out.contains("[entities] 3 within 16") && out.split("\\[entity\\] (Pikachu|Bulbasaur) lv", -1).length == 4, out);
        PokemonEntity stray = owned(520).getFirst();
        // Moved 15 blocks east of the spawner's centre at 520.5.
        stray.setPosition(535.5, 64, 0.5);
        run("tick");
        // A single tick is enough for the stray to be sent back toward the centre of the spawner
        // block.
        assertEquals(new class_243(520.5, 64, 0.5), stray.getNavigation().getTarget());
        stray.getNavigation().method_6340(); // the path ends short of the spawner
        run("tick 2", "break 520 64 0");
        // Two ticks after the path was stopped, the spawner has set the same target again.
        assertEquals(new class_243(520.5, 64, 0.5), stray.getNavigation().getTarget(), "paths again");
    }

    @Test
    void idleAbsentOrBrokenSpawnersLoseTheirPokemonAndTheSweepTakesOrphans() {
        CobbleSpawnerBlockEntity spawner = place(540, 0);
        run("tick 60");
        assertEquals(3, owned(540).size());
        // With no idle pause, Pokémon that stand still are removed.
        spawner.setIdlePauseTicks(0);
        run("tick 40");
        assertEquals(0, owned(540).size(), "everyone near stands still");
        // A long pause keeps idle removal out of the way, so the following steps depend only on
        // where the player stands.
        spawner.setIdlePauseTicks(1000);
        run("move 541 64 0", "tick 60");
        assertEquals(3, owned(540).size());
        // At x 0 the player is about 540 blocks away, beyond the 48-block reach named in the
        // message.
        run("move 0 64 0", "tick 20");
        assertEquals(0, owned(540).size(), "no player within 48 blocks");
        run("move 542 64 0", "tick 60");
        assertEquals(3, owned(540).size());
        run("break 540 64 0");
        assertEquals(0, owned(540).size(), "the spawner is gone");

        // Marked for a spawner position at x 546 where no spawner block was ever placed.
        PokemonEntity orphan = new PokemonEntity(host.player.method_51469(), new Pokemon(PokemonSpecies.INSTANCE.getByName("pikachu"), 5));
        SpawnerPokemonTracker.markAsSpawnerPokemon(orphan, new class_2338(546, 64, 0));
        orphan.setPosition(545.5, 64, 0.5);
        host.player.method_51469().method_8649(orphan);
        // The test expects the world sweep to find and remove the orphan within 100 ticks.
        run("tick 100");
        assertTrue(orphan.method_31481(), "swept: its spawner does not exist");
    }

    @Test
    void aggressiveSpawnerStartsABattleWithTheNearestPlayer() {
        // The player carries over between tests, so any battle left open is closed first;
        // otherwise the later lookup could return a battle this test did not start.
        PokemonBattle old = BattleRegistry.getBattleByParticipatingPlayer(host.player);
        if (old != null) BattleRegistry.closeBattle(old);
        CobbleSpawnerBlockEntity spawner = place(560, 0);
        // A limit of 1 leaves a single Pikachu to start the battle.
        spawner.setMaxPokemonInRange(1);
        spawner.setAggressive(true);
        String out = run("tick 100", "entities 16", "break 560 64 0");
        PokemonBattle battle = BattleRegistry.getBattleByParticipatingPlayer(host.player);
        assertNotNull(battle, out);
        // The battle is closed before the output is checked, so a failing assertion does not leave
        // the player in battle.
        BattleRegistry.closeBattle(battle);
        assertTrue(out.contains("Pikachu lv") && out.contains("(in battle)"), out);
    }

    @Test
    void settingsSurviveSavingAndLoading() {
        CobbleSpawnerBlockEntity spawner = place(580, 0);
        spawner.setShinyChance(2.5f);
        spawner.setIdlePauseSeconds(30);
        run("break 580 64 0");
        // A fresh block entity at the same position and state, filled only from the saved data, so
        // every getter below reflects what was saved.
        CobbleSpawnerBlockEntity loaded = new CobbleSpawnerBlockEntity(spawner.method_11016(), spawner.method_11010());
        loaded.read(spawner.method_38244(null), null);
        // Expected values: chances of pikachu only, levels 1 to 5, range 5, delay 20 and limit 3,
        // either set by place or left at defaults. Then 600 idle ticks, which is 30 seconds at 20
        // ticks a second, the 2.5 shiny chance, and not aggressive.
        assertEquals(List.of(Map.of("pikachu", 1), 1, 5, 5, 20, 3, 600, 2.5f, false), List.of(loaded.getSpawnChances(), loaded.getMinLevel(),
                loaded.getMaxLevel(), loaded.getSpawnRange(), loaded.getSpawnDelay(), loaded.getMaxPokemonInRange(), loaded.getIdlePauseTicks(),
                loaded.getShinyChance(), loaded.isAggressive()));
    }

    @Test
    void areaCommandsCountAndUpdateLoadedSpawners() {
        CobbleSpawnerBlockEntity spawner = place(590, 30);
        // Without op the command is not known to the player at all.
        assertTrue(run("/ckspawners area count 8").contains("[chat] Unknown command"));
        // The short ckspawners alias and the long cobblekanto spawners form reach the same area
        // commands. The radius of 8 covers the spawner, because place puts the player 2 blocks
        // from it.
        String out = run("op", "/ckspawners area count 8", "/cobblekanto spawners area set maxpokemon 5 8", "/ckspawners area set bogus 1 8", "break 590 64 30");
        assertTrue(out.contains("Found 1 loaded spawners within radius 8."), out);
        assertTrue(out.contains("Updated 1 of 1 loaded spawners within radius 8 with maxpokemon=5."), out);
        assertTrue(out.contains("Invalid setting: bogus."), out);
        assertEquals(5, spawner.getMaxPokemonInRange());
    }

    @Test
    void jadeTooltipShowsAConfiguredSpawnersSettings() {
        place(590, -30).setAggressive(true);
        String out = run("jade 590 64 -30", "break 590 64 -30");
        // Settings that place did not set show their defaults, such as min level 1, and a chance
        // of 1 is shown as 1%.
        assertTrue(out.contains("[jade] Spawner Config:\n[jade]   Min Level: 1\n"), out);
        assertTrue(out.contains("[jade]   Max Pokémon in Range: 3\n[jade]   isAggressive: true\n[jade]   Spawn Chances:\n[jade]     pikachu: 1%"), out);
    }

    /** A spawner at (x, 64, z), the player beside it: pikachu only, at most 3, a spawn try every block tick. */
    private CobbleSpawnerBlockEntity place(int x, int z) {
        // The player stands two blocks east of the spawner.
        run("place cobblekanto:cobblespawner " + x + " 64 " + z, "move " + (x + 2) + " 64 " + z);
        // The cast assumes the placed block created a CobbleSpawnerBlockEntity.
        CobbleSpawnerBlockEntity spawner = (CobbleSpawnerBlockEntity) host.player.method_51469().method_8321(new class_2338(x, 64, z));
        spawner.setSpawnChances(Map.of("pikachu", 1));
        spawner.setMaxPokemonInRange(3);
        spawner.setSpawnDelay(20);
        return spawner;
    }

    /**
     * Returns Pokémon within a box grown 16 blocks around the spawner that the tracker says belong
     * to it. z is fixed at 0, so this only works for spawners placed with z 0.
     */
    private List<PokemonEntity> owned(int x) {
        class_2338 at = new class_2338(x, 64, 0);
        return host.player.method_51469().method_8390(PokemonEntity.class, new class_238(at).method_1014(16), p -> SpawnerPokemonTracker.isOwnedBy(p, at));
    }
}
