/*
 * Tests SpawnerPokemonTracker directly on a fresh server world for each test. Pokémon are spawned
 * at chosen distances from a spawner position, marked as owned with markAsSpawnerPokemon, and then
 * counted, pruned or discarded. Protected Pokémon, that is busy, player-owned or in battle, are
 * left by the cleanups yet still fill the spawner's slots. Each result is read from method_31481,
 * which the assertions expect to be true only for the Pokémon that were cleaned up.
 */
package net.briretra.cobblekanto.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;
import java.util.UUID;

import net.briretra.cobblekanto.block.CKBlocks;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SpawnerPokemonTrackerTest {
    /**
     * The radius passed to every tracker call.
     */
    private static final int SPAWN_RANGE = 5;
    private static final class_2338 SPAWNER = new class_2338(0, 64, 0);
    private static final class_2338 OTHER_SPAWNER = new class_2338(10, 64, 0);

    private class_3218 world;

    @BeforeEach
    void setUp() {
        world = new MinecraftServer().method_30002();
    }

    @Test
    void markedPokemonIsOwnedByItsSpawnerOnly() {
        PokemonEntity pokemon = spawn(2, 64, 0);
        // An unmarked Pokémon belongs to no spawner.
        assertFalse(SpawnerPokemonTracker.isOwnedBy(pokemon, SPAWNER));

        SpawnerPokemonTracker.markAsSpawnerPokemon(pokemon, SPAWNER);
        assertTrue(SpawnerPokemonTracker.isOwnedBy(pokemon, SPAWNER));
        assertFalse(SpawnerPokemonTracker.isOwnedBy(pokemon, OTHER_SPAWNER));

        // A new mark replaces the old owner.
        SpawnerPokemonTracker.markAsSpawnerPokemon(pokemon, OTHER_SPAWNER);
        assertTrue(SpawnerPokemonTracker.isOwnedBy(pokemon, OTHER_SPAWNER));
        assertFalse(SpawnerPokemonTracker.isOwnedBy(pokemon, SPAWNER));

        assertEquals(0, SpawnerPokemonTracker.countPokemonBlockingSpawner(world, SPAWNER, SPAWN_RANGE));
        // Counting follows ownership rather than the bare radius. The Pokémon stands 8 blocks from
        // OTHER_SPAWNER, more than SPAWN_RANGE, yet it is counted there and not at SPAWNER, 2
        // blocks away.
        assertEquals(1, SpawnerPokemonTracker.countPokemonBlockingSpawner(world, OTHER_SPAWNER, SPAWN_RANGE));
    }

    @Test
    void cleanupDiscardsOnlyUnprotectedOwnedPokemon() {
        PokemonEntity plain = owned(SPAWNER, 1);
        PokemonEntity busy = owned(SPAWNER, 2);
        // Any object in the busy locks makes it busy.
        busy.getBusyLocks().add(new Object());
        PokemonEntity playerOwned = owned(SPAWNER, 3);
        // A player owner UUID protects it.
        playerOwned.getPokemon().setOwnerUUID(UUID.randomUUID());
        PokemonEntity inBattle = owned(SPAWNER, 4);
        // A registered battle that lists it among the opponents puts it in battle.
        BattleRegistry.register(new PokemonBattle(List.of(), List.of(inBattle)));
        PokemonEntity otherSpawners = owned(OTHER_SPAWNER, 1);
        PokemonEntity wild = spawn(1, 64, 1);

        assertTrue(SpawnerPokemonTracker.isInActiveBattle(inBattle));
        assertTrue(SpawnerPokemonTracker.isProtectedFromSpawnerCleanup(busy));
        assertTrue(SpawnerPokemonTracker.isProtectedFromSpawnerCleanup(playerOwned));
        assertFalse(SpawnerPokemonTracker.isProtectedFromSpawnerCleanup(plain));
        assertTrue(SpawnerPokemonTracker.isUnavailableForAggressiveBattle(inBattle));
        assertFalse(SpawnerPokemonTracker.isUnavailableForAggressiveBattle(plain));
        // All four owned by SPAWNER count, whatever their protection; the other spawner's Pokémon
        // and the wild one do not.
        assertEquals(4, SpawnerPokemonTracker.countPokemonBlockingSpawner(world, SPAWNER, SPAWN_RANGE));

        SpawnerPokemonTracker.discardOwnedPokemonForNoPlayers(world, SPAWNER, SPAWN_RANGE);

        assertTrue(plain.method_31481());
        assertFalse(busy.method_31481());
        assertFalse(playerOwned.method_31481());
        assertFalse(inBattle.method_31481());
        assertFalse(otherSpawners.method_31481());
        assertFalse(wild.method_31481());
        // Protected Pokémon still hold the spawner's slots.
        assertEquals(3, SpawnerPokemonTracker.countPokemonBlockingSpawner(world, SPAWNER, SPAWN_RANGE));
    }

    @Test
    void pruneAndNoAiCleanupFollowTheirRules() {
        PokemonEntity near = owned(SPAWNER, 1);
        PokemonEntity middle = owned(SPAWNER, 2);
        PokemonEntity far = owned(SPAWNER, 3);
        PokemonEntity farthestBusy = owned(SPAWNER, 4);
        farthestBusy.getBusyLocks().add(new Object());

        // The farthest unprotected ones go first; the busy one stays and still counts.
        SpawnerPokemonTracker.pruneOwnedPokemonToLimit(world, SPAWNER, SPAWN_RANGE, 2);
        assertFalse(near.method_31481());
        assertTrue(middle.method_31481());
        assertTrue(far.method_31481());
        assertFalse(farthestBusy.method_31481());

        PokemonEntity requestedNoAi = owned(SPAWNER, 2);
        requestedNoAi.method_5977(true);
        // Both get method_5977(true), but only this one carries the requested tag.
        requestedNoAi.method_5780("cobblekanto_spawner_requested_no_ai");
        PokemonEntity brokenNoAi = owned(SPAWNER, 3);
        brokenNoAi.method_5977(true);

        // Only the untagged one is discarded; near, never flagged, stays.
        SpawnerPokemonTracker.discardBrokenUntaggedNoAiPokemon(world, SPAWNER, SPAWN_RANGE);
        assertFalse(requestedNoAi.method_31481());
        assertTrue(brokenNoAi.method_31481());
        assertFalse(near.method_31481());
    }

    @Test
    void sweepDropsOrphansOnly() {
        // A real spawner block stands at SPAWNER. OTHER_SPAWNER has none, so its Pokémon are
        // orphans.
        world.method_8501(SPAWNER, CKBlocks.COBBLE_SPAWNER.method_9564());
        PokemonEntity withSpawner = owned(SPAWNER, 2);
        PokemonEntity orphan = owned(OTHER_SPAWNER, 1);
        PokemonEntity protectedOrphan = owned(OTHER_SPAWNER, 2);
        protectedOrphan.getBusyLocks().add(new Object());
        PokemonEntity wild = spawn(12, 64, 0);

        // sweepWorld is given no spawner position, so it judges each marked Pokémon by the
        // position it was marked with.
        SpawnerPokemonTracker.sweepWorld(world);

        assertFalse(withSpawner.method_31481());
        assertTrue(orphan.method_31481());
        assertFalse(protectedOrphan.method_31481());
        assertFalse(wild.method_31481());
    }

    private PokemonEntity owned(class_2338 spawnerPos, int distance) {
        // Placed distance blocks east of the spawner, centred in its block on x and z.
        PokemonEntity pokemon = spawn(spawnerPos.method_10263() + distance + 0.5, spawnerPos.method_10264(), spawnerPos.method_10260() + 0.5);
        SpawnerPokemonTracker.markAsSpawnerPokemon(pokemon, spawnerPos);
        return pokemon;
    }

    private PokemonEntity spawn(double x, double y, double z) {
        PokemonEntity pokemon = new PokemonEntity(world, new Pokemon(PokemonSpecies.INSTANCE.getByName("bulbasaur"), 5));
        pokemon.method_5808(x, y, z, 0.0f, 0.0f);
        world.method_8649(pokemon);
        return pokemon;
    }
}
