package net.briretra.cobblekanto.util;

import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.briretra.cobblekanto.block.entity.custom.CobbleSpawnerBlockEntity;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/**
 * Ownership and cleanup rules for Pokémon spawned by a CobbleSpawner. Ownership is a command tag
 * holding the spawner's position, so it survives saving and a sweep can find the owner from the
 * world alone.
 */
public final class SpawnerPokemonTracker {
    /**
     * Tag form: "cobblekanto_spawner_owner:x,y,z". An entity carries at most one.
     */
    private static final String OWNER_TAG_PREFIX = "cobblekanto_spawner_owner:";

    /**
     * A spawner only spawns while an alive, non-spectator player is this close.
     */
    private static final int ACTIVE_PLAYER_RANGE = 32;

    private SpawnerPokemonTracker() {
    }

    // ---------- ownership ----------

    /**
     * Marks the entity as owned by the spawner at spawnerPos, replacing any earlier owner.
     */
    public static void markAsSpawnerPokemon(PokemonEntity entity, class_2338 spawnerPos) {
        // Iterates a copy so removing tags cannot disturb the loop.
        for (String tag : new ArrayList<>(entity.method_5752())) {
            if (tag.startsWith(OWNER_TAG_PREFIX)) {
                entity.method_5738(tag);
            }
        }
        // Exactly one owner tag remains after this, which getSpawnerPos relies on, since it reads
        // only the first.
        entity.method_5780(ownerTag(spawnerPos));
    }

    public static boolean isOwnedBy(PokemonEntity entity, class_2338 spawnerPos) {
        // Compares the exact tag string, so positions must be formatted by ownerTag on both sides.
        // A null entity is never owned.
        return entity != null && entity.method_5752().contains(ownerTag(spawnerPos));
    }

    /**
     * The position stored in the entity's owner tag, or null for an unmarked or malformed one.
     */
    @Nullable
    static class_2338 getSpawnerPos(class_1297 entity) {
        for (String tag : entity.method_5752()) {
            if (!tag.startsWith(OWNER_TAG_PREFIX)) {
                continue;
            }
            // "cobblekanto_spawner_owner:10,64,-3" yields (10, 64, -3). The first prefixed tag
            // decides: if it is malformed, no other tag is tried.
            String[] parts = tag.substring(OWNER_TAG_PREFIX.length()).split(",");
            if (parts.length != 3) {
                return null;
            }
            try {
                return new class_2338(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
            } catch (NumberFormatException ignored) {
                return null;
            }
        }
        return null;
    }

    private static String ownerTag(class_2338 pos) {
        // Negative coordinates keep their minus sign, which parseInt reads back.
        return OWNER_TAG_PREFIX + pos.method_10263() + "," + pos.method_10264() + "," + pos.method_10260();
    }

    // ---------- ranges and players ----------

    /**
     * With no player this close, the spawner clears its Pokémon. It matches the block entity's
     * maintenance search range: spawnRange + 32, at least 48.
     */
    public static int getNoPlayerCleanupRange(int spawnRange) {
        // Example: spawnRange 8 gives 48 (40 is raised to the floor), and spawnRange 20 gives 52.
        return Math.max(spawnRange + 32, 48);
    }

    /**
     * Players this close are watched for idling: spawnRange + 8, at least 16.
     */
    public static int getIdleWatchRange(int spawnRange) {
        // Example: spawnRange 4 gives 16, and spawnRange 12 gives 20.
        return Math.max(spawnRange + 8, 16);
    }

    /**
     * Any player not removed from the world counts, spectators and the dead included.
     */
    public static boolean hasNearbyPlayerWithin(class_3218 world, class_2338 pos, int range) {
        for (class_3222 player : world.method_18456()) {
            // Looser than isActivePlayer: spectators and dead players count here but not in the
            // two methods below.
            if (!player.method_31481() && isWithin(player, pos, range)) {
                return true;
            }
        }
        return false;
    }

    public static List<class_1657> getNearbyIdleWatchPlayers(class_3218 world, class_2338 pos, int range) {
        List<class_1657> players = new ArrayList<>();
        for (class_3222 player : world.method_18456()) {
            if (isActivePlayer(player) && isWithin(player, pos, range)) {
                players.add(player);
            }
        }
        return players;
    }

    public static boolean hasNearbyActivePlayer(class_3218 world, class_2338 pos) {
        for (class_3222 player : world.method_18456()) {
            // Fixed at 32, whatever the spawner's spawnRange.
            if (isActivePlayer(player) && isWithin(player, pos, ACTIVE_PLAYER_RANGE)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isActivePlayer(class_3222 player) {
        return !player.method_31481() && player.method_5805() && !player.method_7325();
    }

    private static boolean isWithin(class_1297 entity, class_2338 pos, int range) {
        // Compares squared distance to the block's centre. A negative range counts as 0, which
        // only the exact centre meets.
        double r = Math.max(0, range);
        return entity.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= r * r;
    }

    // ---------- cleanup ----------

    /**
     * Runs once when a spawner is loaded: Pokémon it owned before the load are no longer tracked, so
     * they go.
     */
    public static void discardStaleLoadedOwnedPokemon(class_3218 world, class_2338 spawnerPos, int spawnRange) {
        // These three all call discardOwned, so changing it changes every one of them.
        discardOwned(world, spawnerPos, spawnRange);
    }

    public static void discardOwnedPokemonForNoPlayers(class_3218 world, class_2338 spawnerPos, int spawnRange) {
        discardOwned(world, spawnerPos, spawnRange);
    }

    public static void discardOwnedPokemonForIdlePause(class_3218 world, class_2338 spawnerPos, int spawnRange) {
        discardOwned(world, spawnerPos, spawnRange);
    }

    /**
     * Discards owned Pokémon that strayed beyond the no-player cleanup range, too far for the
     * return goal to matter.
     */
    public static void cleanupOwnedPokemon(class_3218 world, class_2338 spawnerPos, int spawnRange) {
        // With spawnRange 8 the leash is 48 and findOwned searches 96 out, so this catches strays
        // between the two.
        int leash = getNoPlayerCleanupRange(spawnRange);
        for (PokemonEntity entity : findOwned(world, spawnerPos, spawnRange)) {
            if (!isWithin(entity, spawnerPos, leash) && !isProtectedFromSpawnerCleanup(entity)) {
                entity.method_31472();
            }
        }
    }

    /**
     * Discards owned Pokémon whose AI is off although the spawner never asked for that (no no-AI
     * tag); they would stand still forever.
     */
    public static void discardBrokenUntaggedNoAiPokemon(class_3218 world, class_2338 spawnerPos, int spawnRange) {
        for (PokemonEntity entity : findOwned(world, spawnerPos, spawnRange)) {
            // The spawner's own no-AI tag exempts the Pokémon it froze on purpose.
            if (entity.method_5987()
                    && !entity.method_5752().contains(CobbleSpawnerBlockEntity.SPAWNER_REQUESTED_NO_AI_TAG)
                    && !isProtectedFromSpawnerCleanup(entity)) {
                entity.method_31472();
            }
        }
    }

    /**
     * Discards the farthest unprotected owned Pokémon until at most max remain; protected ones still
     * count.
     */
    public static void pruneOwnedPokemonToLimit(class_3218 world, class_2338 spawnerPos, int spawnRange, int max) {
        List<PokemonEntity> owned = findOwned(world, spawnerPos, spawnRange);
        // A negative max counts as 0. For example, 7 owned with max 5 leaves an excess of 2.
        int excess = owned.size() - Math.max(0, max);
        if (excess <= 0) {
            return;
        }

        double cx = spawnerPos.method_10263() + 0.5;
        double cy = spawnerPos.method_10264() + 0.5;
        double cz = spawnerPos.method_10260() + 0.5;
        // Sorted farthest first, by squared distance to the block centre.
        owned.sort(Comparator.comparingDouble((PokemonEntity e) -> e.method_5649(cx, cy, cz)).reversed());
        for (PokemonEntity entity : owned) {
            // If protected Pokémon sit at the far end, nearer ones go instead. The loop can end
            // with excess left over when too many are protected.
            if (excess <= 0) {
                break;
            }
            if (!isProtectedFromSpawnerCleanup(entity)) {
                entity.method_31472();
                excess--;
            }
        }
    }

    /**
     * Owned Pokémon that are alive, protected ones included, count against the spawner's limit.
     */
    public static int countPokemonBlockingSpawner(class_3218 world, class_2338 spawnerPos, int spawnRange) {
        // The same set that pruneOwnedPokemonToLimit counts, so the two agree on the limit.
        return findOwned(world, spawnerPos, spawnRange).size();
    }

    /**
     * Every 100 world ticks: discards marked, unprotected Pokémon whose spawner block entity is gone.
     */
    public static void sweepWorld(class_3218 world) {
        List<PokemonEntity> orphans = new ArrayList<>();
        for (class_1297 entity : world.method_27909()) {
            if (!(entity instanceof PokemonEntity pokemon) || pokemon.method_31481()) {
                continue;
            }
            // Only the first owner tag is read. A block entity of any other type at that position
            // counts as gone.
            class_2338 spawnerPos = getSpawnerPos(pokemon);
            if (spawnerPos != null
                    && !(world.method_8321(spawnerPos) instanceof CobbleSpawnerBlockEntity)
                    && !isProtectedFromSpawnerCleanup(pokemon)) {
                orphans.add(pokemon);
            }
        }
        // Discarded after the walk so the world's entity list is not changed while iterating.
        orphans.forEach(PokemonEntity::method_31472);
    }

    private static void discardOwned(class_3218 world, class_2338 spawnerPos, int spawnRange) {
        for (PokemonEntity entity : findOwned(world, spawnerPos, spawnRange)) {
            if (!isProtectedFromSpawnerCleanup(entity)) {
                entity.method_31472();
            }
        }
    }

    /**
     * Alive owned Pokémon within twice the no-player cleanup range, so strays are found too.
     */
    private static List<PokemonEntity> findOwned(class_3218 world, class_2338 spawnerPos, int spawnRange) {
        // The box is axis-aligned and one block wider on the positive side so it covers the
        // spawner's block. spawnRange 8 searches 96 each way.
        int range = getNoPlayerCleanupRange(spawnRange) * 2;
        class_238 box = new class_238(
                spawnerPos.method_10263() - range,
                spawnerPos.method_10264() - range,
                spawnerPos.method_10260() - range,
                spawnerPos.method_10263() + range + 1,
                spawnerPos.method_10264() + range + 1,
                spawnerPos.method_10260() + range + 1
        );
        // Copied into a new list so callers may sort it.
        return new ArrayList<>(world.method_8390(
                PokemonEntity.class,
                box,
                entity -> !entity.method_31481() && entity.method_5805() && isOwnedBy(entity, spawnerPos)
        ));
    }

    // ---------- guards ----------

    /**
     * True while the entity's battle is still registered.
     */
    public static boolean isInActiveBattle(PokemonEntity entity) {
        // An id whose battle is no longer registered counts as not in battle here.
        return entity.getBattleId() != null && BattleRegistry.INSTANCE.getBattle(entity.getBattleId()) != null;
    }

    /**
     * In battle, busy (e.g. being captured or evolving) or owned by a player: never discarded by a
     * spawner.
     */
    public static boolean isProtectedFromSpawnerCleanup(PokemonEntity entity) {
        // A null Pokemon counts as not player-owned.
        if (isInActiveBattle(entity) || entity.isBusy()) {
            return true;
        }
        Pokemon pokemon = entity.getPokemon();
        return pokemon != null && pokemon.isPlayerOwned();
    }

    /**
     * Any battle id, even a stale one, or any protection keeps a Pokémon out of aggressive battles.
     */
    public static boolean isUnavailableForAggressiveBattle(PokemonEntity entity) {
        // Stricter than the cleanup guard: a stale battle id alone is enough.
        return entity.getBattleId() != null || isProtectedFromSpawnerCleanup(entity);
    }
}
