/*
 * Queues PvE battles between a player and a Pokémon entity and keeps the entity protected until
 * Cobblemon has registered a battle for it. schedule and startOrSchedule protect the entity and
 * append a PendingBattle to a shared static list. tick, hooked to END_SERVER_TICK once register
 * has run, counts each entry down and calls tryStartBattle, which answers SUCCESS, RETRY or
 * PERMANENT_FAILURE. Success lifts the protection; a permanent failure or too many retries passes
 * the entity to method_31472 and sends the player a battle_failed message. Entries hold only ids,
 * so the world, player and entity are looked up on every attempt.
 */
package net.briretra.cobblekanto.raids;

import com.cobblemon.mod.common.battles.BattleBuilder;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.properties.UncatchableProperty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.briretra.cobblekanto.CobbleKanto;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

public final class RaidOrbBattleManager {
    /**
     * Traced through tick: the delay is decremented before it is checked, so 30 means the first
     * attempt comes on the 30th tick after queuing. Each retry resets the delay to 1, giving one
     * attempt per tick. With MAX_ATTEMPTS at 20, attempts run on ticks 30 to 49, and the entry is
     * dropped after the 20th RETRY.
     */
    private static final int FIRST_ATTEMPT_DELAY_TICKS = 30;
    private static final int RETRY_DELAY_TICKS = 1;
    private static final int MAX_ATTEMPTS = 20;
    private static final String PENDING_PROTECTION_TAG = "cobblekanto_raid_orb_pending_battle";
    private static final String PENDING_BUSY_LOCK = "cobblekanto_raid_orb_pending";

    /**
     * Shared by the scheduling methods and tick with no synchronization. Entries are not
     * deduplicated, so scheduling the same Pokémon twice creates two independent countdowns.
     */
    private static final List<PendingBattle> PENDING_BATTLES = new ArrayList<>();
    /**
     * Makes register idempotent. Queued entries are only ever processed by tick, so nothing
     * happens until register has run.
     */
    private static boolean registered = false;

    private RaidOrbBattleManager() {
    }

    public static void register() {
        if (registered) {
            return;
        }

        registered = true;
        ServerTickEvents.END_SERVER_TICK.register(RaidOrbBattleManager::tick);
    }

    /**
     * Keeps Raid Orb Pokémon protected and queues their battle; the protection is lifted once the battle has really started.
     */
    public static boolean startOrSchedule(class_3218 world, class_3222 player, PokemonEntity pokemon) {
        // The battle is never started directly here. The call queues with the 30-tick first delay,
        // just like schedule(world, player, pokemon), and returns true whenever all three
        // arguments are non-null.
        if (world == null || player == null || pokemon == null) {
            return false;
        }

        protectPendingPokemon(pokemon);
        PENDING_BATTLES.add(new PendingBattle(
                world.method_27983(),
                player.method_5667(),
                pokemon.method_5667(),
                FIRST_ATTEMPT_DELAY_TICKS,
                0));

        return true;
    }

    public static void schedule(class_3218 world, class_3222 player, PokemonEntity pokemon) {
        schedule(world, player, pokemon, FIRST_ATTEMPT_DELAY_TICKS);
    }

    /**
     * Math.max raises a delay of zero or less to 1, so the earliest attempt is on the next server
     * tick.
     */
    public static void schedule(class_3218 world, class_3222 player, PokemonEntity pokemon, int delayTicks) {
        if (world == null || player == null || pokemon == null) {
            return;
        }

        protectPendingPokemon(pokemon);
        PENDING_BATTLES.add(new PendingBattle(
                world.method_27983(),
                player.method_5667(),
                pokemon.method_5667(),
                Math.max(1, delayTicks),
                0));
    }

    private static void tick(MinecraftServer server) {
        if (PENDING_BATTLES.isEmpty()) {
            return;
        }

        // Removal goes through the iterator, so entries can be dropped mid-loop without a
        // ConcurrentModificationException.
        final Iterator<PendingBattle> iterator = PENDING_BATTLES.iterator();
        while (iterator.hasNext()) {
            final PendingBattle pending = iterator.next();
            pending.delayTicks--;

            if (pending.delayTicks > 0) {
                continue;
            }

            final BattleAttemptResult result = tryStartBattle(server, pending);
            if (result == BattleAttemptResult.SUCCESS) {
                iterator.remove();
                continue;
            }

            if (result == BattleAttemptResult.PERMANENT_FAILURE) {
                cleanupFailedPokemon(server, pending);
                notifyFailure(server, pending);
                iterator.remove();
                continue;
            }

            // Only RETRY results count toward MAX_ATTEMPTS; the countdown before the first attempt
            // does not.
            pending.attempts++;
            if (pending.attempts >= MAX_ATTEMPTS) {
                cleanupFailedPokemon(server, pending);
                notifyFailure(server, pending);
                iterator.remove();
                continue;
            }

            pending.delayTicks = RETRY_DELAY_TICKS;
        }
    }

    /**
     * A missing world, a player that is absent, removed, dead or reported by method_7325, or a
     * missing or dead entity ends the entry. A player in another world or already in a battle only
     * causes a retry, which still uses up an attempt.
     */
    private static BattleAttemptResult tryStartBattle(MinecraftServer server, PendingBattle pending) {
        final class_3218 world = server.method_3847(pending.worldKey);
        if (world == null) {
            return BattleAttemptResult.PERMANENT_FAILURE;
        }

        final class_3222 player = server.method_3760().method_14602(pending.playerUuid);
        if (player == null || player.method_31481() || !player.method_5805() || player.method_7325()) {
            return BattleAttemptResult.PERMANENT_FAILURE;
        }

        // The player is in another world: retry instead of dropping the Orb.
        if (player.method_37908() != world) {
            return BattleAttemptResult.RETRY;
        }

        final class_1297 entity = world.method_14190(pending.pokemonUuid);
        if (!(entity instanceof PokemonEntity pokemon) || pokemon.method_31481() || !pokemon.method_5805()) {
            return BattleAttemptResult.PERMANENT_FAILURE;
        }

        if (BattleRegistry.getBattleByParticipatingPlayer(player) != null) {
            // The player is already in another battle. Keep the Pokémon safe and retry later.
            return BattleAttemptResult.RETRY;
        }

        // A Pokémon already in a live battle cannot join this one, so this case is permanent
        // rather than a retry.
        if (pokemon.getBattleId() != null && BattleRegistry.getBattle(pokemon.getBattleId()) != null) {
            return BattleAttemptResult.PERMANENT_FAILURE;
        }

        if (!isReadyForStableBattle(world, pokemon)) {
            return BattleAttemptResult.RETRY;
        }

        // A one-element array is used because the ifSuccessful lambda can only capture effectively
        // final locals; it records whether Cobblemon reported success.
        final boolean[] success = new boolean[]{false};

        try {
            preparePokemonForBattleStart(pokemon);
            BattleBuilder.INSTANCE.pve(player, pokemon).ifSuccessful(battle -> {
                success[0] = true;
                return null;
            });
        } catch (Throwable throwable) {
            // preparePokemonForBattleStart has already lifted the protection, so it is reapplied
            // before retrying. Catching Throwable turns even an Error from Cobblemon into a retry.
            protectPendingPokemon(pokemon);
            CobbleKanto.LOGGER.warn("Failed to start Raid Orb battle for player {} and Pokémon {}.",
                    player.method_7334().getName(),
                    pokemon.method_5667(),
                    throwable);
            return BattleAttemptResult.RETRY;
        }

        // Success needs both the callback flag and registry entries for the Pokémon's battle id
        // and for the player; the two lookups are not checked to be the same battle.
        if (success[0] && isRegisteredBattle(player, pokemon)) {
            unprotectStartedPokemon(pokemon);
            return BattleAttemptResult.SUCCESS;
        }

        // Cobblemon returned but did not register a battle. Treat that as not ready, not as success.
        protectPendingPokemon(pokemon);
        return BattleAttemptResult.RETRY;
    }

    private static boolean isReadyForStableBattle(class_3218 world, PokemonEntity pokemonEntity) {
        if (pokemonEntity == null || pokemonEntity.method_31481() || !pokemonEntity.method_5805()) {
            return false;
        }

        if (pokemonEntity.method_37908() != world) {
            return false;
        }

        final class_2338 pokemonPos = pokemonEntity.method_24515();
        // Each coordinate is shifted right by 4, which divides by 16 and floors: 35 gives 2, -1
        // gives -1, and -17 gives -2.
        if (!world.method_8393(pokemonPos.method_10263() >> 4, pokemonPos.method_10260() >> 4)) {
            return false;
        }

        try {
            final Pokemon pokemon = pokemonEntity.getPokemon();
            // A Pokémon without a moveset counts as not ready, and any exception while reading it
            // also means retry.
            return pokemon != null && pokemon.getMoveSet() != null;
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static boolean isRegisteredBattle(class_3222 player, PokemonEntity pokemon) {
        return pokemon.getBattleId() != null
                && BattleRegistry.getBattle(pokemon.getBattleId()) != null
                && BattleRegistry.getBattleByParticipatingPlayer(player) != null;
    }

    /**
     * The PENDING_PROTECTION_TAG is left in place; only unprotectStartedPokemon removes it, after
     * a confirmed start.
     */
    private static void preparePokemonForBattleStart(PokemonEntity pokemon) {
        if (pokemon == null || pokemon.method_31481()) {
            return;
        }

        pokemon.method_18800(0.0D, 0.0D, 0.0D);
        pokemon.method_5684(false);

        // Lift the pending protection so the battle can start.
        setCatchability(pokemon, true);
        setPendingBattleLock(pokemon, false);
    }

    /**
     * Can be called repeatedly: setPendingBattleLock removes the busy lock before adding it, so
     * repeated calls leave a single copy.
     */
    private static void protectPendingPokemon(PokemonEntity pokemon) {
        if (pokemon == null || pokemon.method_31481()) {
            return;
        }

        pokemon.method_18800(0.0D, 0.0D, 0.0D);

        // Minecraft's own invulnerable state, so the waiting Pokémon cannot be hurt.
        pokemon.method_5684(true);

        // Keep it uncatchable and busy-locked while the battle is pending.
        setCatchability(pokemon, false);
        setPendingBattleLock(pokemon, true);
        pokemon.method_5780(PENDING_PROTECTION_TAG);
    }

    /**
     * Catchability is not touched here, because preparePokemonForBattleStart already made the
     * Pokémon catchable before the battle began.
     */
    private static void unprotectStartedPokemon(PokemonEntity pokemon) {
        if (pokemon == null || pokemon.method_31481()) {
            return;
        }

        pokemon.method_5684(false);
        setPendingBattleLock(pokemon, false);
        pokemon.method_5738(PENDING_PROTECTION_TAG);
    }

    /**
     * Failures are logged, not thrown, so protection and unprotection carry on with their
     * remaining steps.
     */
    private static void setCatchability(PokemonEntity pokemonEntity, boolean catchable) {
        if (pokemonEntity == null) {
            return;
        }

        try {
            final Pokemon pokemon = pokemonEntity.getPokemon();
            if (pokemon == null) {
                return;
            }

            if (catchable) {
                UncatchableProperty.INSTANCE.catchable().apply(pokemon);
            } else {
                UncatchableProperty.INSTANCE.uncatchable().apply(pokemon);
            }
        } catch (Throwable throwable) {
            CobbleKanto.LOGGER.warn("Failed to update Raid Orb Pokémon catchability for {}.",
                    pokemonEntity.method_5667(),
                    throwable);
        }
    }

    private static void setPendingBattleLock(PokemonEntity pokemonEntity, boolean locked) {
        if (pokemonEntity == null) {
            return;
        }

        try {
            // getBusyLocks is reached by reflection. A missing method, a non-List result, or a
            // list that rejects changes all end quietly in the catch.
            final Object locksObject = pokemonEntity.getClass().getMethod("getBusyLocks").invoke(pokemonEntity);
            if (!(locksObject instanceof List<?>)) {
                return;
            }

            @SuppressWarnings("unchecked")
            final List<Object> locks = (List<Object>) locksObject;
            locks.removeIf(lock -> PENDING_BUSY_LOCK.equals(lock));

            if (locked) {
                locks.add(PENDING_BUSY_LOCK);
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // Busy locks are optional; skip them if they are unavailable.
        }
    }

    /**
     * Acts only if the world and a PokemonEntity for which method_31481 is false are still found;
     * otherwise nothing happens.
     */
    private static void cleanupFailedPokemon(MinecraftServer server, PendingBattle pending) {
        final class_3218 world = server.method_3847(pending.worldKey);
        if (world == null) {
            return;
        }

        final class_1297 entity = world.method_14190(pending.pokemonUuid);
        if (entity instanceof PokemonEntity pokemon && !pokemon.method_31481()) {
            pokemon.method_31472();
        }
    }

    /**
     * An offline player gets no message, but tick drops the entry anyway.
     */
    private static void notifyFailure(MinecraftServer server, PendingBattle pending) {
        final class_3222 player = server.method_3760().method_14602(pending.playerUuid);
        if (player == null) {
            return;
        }

        player.method_7353(
                class_2561.method_43471("message.cobblekanto.raid_orb.battle_failed")
                        .method_27692(class_124.field_1061),
                true);
    }

    /**
     * RETRY uses up one of MAX_ATTEMPTS; PERMANENT_FAILURE ends the entry at once, however many
     * attempts remain.
     */
    private enum BattleAttemptResult {
        SUCCESS,
        RETRY,
        PERMANENT_FAILURE
    }

    /**
     * Holds ids instead of entity references, so each attempt resolves the world, player and
     * entity afresh. Only tick changes delayTicks and attempts.
     */
    private static final class PendingBattle {
        private final class_5321<class_1937> worldKey;
        private final UUID playerUuid;
        private final UUID pokemonUuid;
        private int delayTicks;
        private int attempts;

        private PendingBattle(class_5321<class_1937> worldKey, UUID playerUuid, UUID pokemonUuid, int delayTicks, int attempts) {
            this.worldKey = worldKey;
            this.playerUuid = playerUuid;
            this.pokemonUuid = pokemonUuid;
            this.delayTicks = delayTicks;
            this.attempts = attempts;
        }
    }
}
