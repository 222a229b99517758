/*
 * Runs a configurable Pokémon spawner block on the server. Each call to tick counts as
 * SERVER_TICK_INTERVAL ticks, and it works in a fixed order: it clears owned Pokémon when no
 * player is near, updates the idle-player pause, runs the periodic maintenance pass, runs
 * aggressive battle starts, and finally makes a spawn attempt once spawnDelay has built up. A
 * spawn picks a weighted entry from spawnChances, parses that text into Cobblemon
 * PokemonProperties, finds a floor near the spawner and adds the entity. The spawnedPokemon list
 * and the UUID-keyed battle maps are runtime state shared by these steps and are never saved.
 * Settings reach the block from the item component, from NBT and from the setters used by the
 * screen handler.
 */
package net.briretra.cobblekanto.block.entity.custom;

import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.battles.BattleBuilder;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.BattleStartResult;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.briretra.cobblekanto.CobbleKanto;
import net.briretra.cobblekanto.block.entity.CKBlockEntities;
import net.briretra.cobblekanto.components.CKDataComponentTypes;
import net.briretra.cobblekanto.components.SpawnerConfigData;
import net.briretra.cobblekanto.entity.ai.ReturnToSpawnerGoal;
import net.briretra.cobblekanto.mixin.MobEntityAccessor;
import net.briretra.cobblekanto.screen.custom.CobbleSpawnerScreenHandler;
import net.briretra.cobblekanto.util.SpawnerPokemonTracker;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1291;
import net.minecraft.class_1355;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_4135;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.jetbrains.annotations.Nullable;

/**
 * The block position is the extra data sent when the screen opens, and createMenu binds the screen
 * handler to this instance so its setters edit this spawner directly.
 */
public class CobbleSpawnerBlockEntity extends class_2586 implements ExtendedScreenHandlerFactory<class_2338> {
    /**
     * A single static generator is shared by every spawner instance for level, shiny, position,
     * yaw and species rolls.
     */
    private static final Random RANDOM = new Random();

    /**
     * Every counter below adds this amount once per tick call, so all the tick values here are
     * measured in these steps.
     */
    public static final int SERVER_TICK_INTERVAL = 20;

    /**
     * With an interval of 20, the maintenance pass runs on every fifth tick call (5 × 20 = 100).
     */
    private static final int MAINTENANCE_INTERVAL_TICKS = 100;
    /**
     * At 20 per call, a player who keeps still needs 50 tick calls to reach this default.
     */
    private static final int DEFAULT_IDLE_PAUSE_TICKS = 1000;
    /**
     * This is stored squared (0.5625) because it is compared against method_1025, a squared
     * distance, so no square root is needed; moving more than 0.75 blocks from the anchor counts
     * as movement.
     */
    private static final double IDLE_MOVEMENT_RESET_DISTANCE_SQ = 0.75d * 0.75d;

    /**
     * Maps a Pokémon properties text, such as a bare species name or space-separated key=value
     * tokens, to its integer weight for getRandomPokemon.
     */
    private Map<String, Integer> spawnChances = new HashMap<>();
    private int minLevel = 1;
    private int maxLevel = 5;
    /**
     * This is a percent value: the roll divides it by 100, so the default 0.012 gives a chance of
     * 0.00012 per spawn.
     */
    private float shinyChance = 0.012f;
    private int spawnRange = 5;
    /**
     * In ticks. tickCounter must reach max(1, spawnDelay), so 100 means an attempt on every fifth
     * call, and any value of 20 or less means an attempt on every call.
     */
    private int spawnDelay = 100;
    private int maxPokemonInRange = 5;
    private boolean isAggressive = false;

    /**
     * Set when an aggressive battle is confirmed for an entity, and cleared by
     * clearRuntimePokemonReferences once that entity is no longer live.
     */
    private PokemonEntity lastBattlingPokemon;
    /**
     * Held only in memory; enforcePokemonRange rebuilds it from the entities the tracker reports
     * as owned by this spawner position.
     */
    private final List<PokemonEntity> spawnedPokemon = new ArrayList<>();

    private int tickCounter = 0;
    private int maintenanceCounter = 0;
    /**
     * Number of ticks a player must stay within the movement threshold before they count as idle;
     * a value of 0 makes a single still call enough.
     */
    private int idlePauseTicks = DEFAULT_IDLE_PAUSE_TICKS;
    private boolean idlePaused = false;
    /**
     * Each nearby player's position at the last time they moved. It is only reset on movement, so
     * slow drift builds up until it passes the threshold.
     */
    private final Map<UUID, class_243> idleAnchorPositions = new HashMap<>();
    private final Map<UUID, Integer> idleCounters = new HashMap<>();

    /**
     * These three limits give a freshly spawned aggressive Pokémon its first try on the third call
     * (60 / 20), a retry one call later, and no further tries after the second.
     */
    private static final int AGGRESSIVE_BATTLE_DELAY_TICKS = 60;
    private static final int AGGRESSIVE_BATTLE_RETRY_TICKS = 20;
    private static final int AGGRESSIVE_BATTLE_MAX_ATTEMPTS = 2;
    /**
     * An entity is pending an aggressive battle only while its UUID is a key here; the attempts
     * map is kept in step with it and cleared with it.
     */
    private final Map<UUID, Integer> aggressiveBattleCooldowns = new HashMap<>();
    private final Map<UUID, Integer> aggressiveBattleAttempts = new HashMap<>();
    /**
     * Not saved to NBT, so the stale-entity sweep in tick runs once after each load or
     * construction of this block entity.
     */
    private boolean staleLoadedPokemonChecked = false;

    // Species that only need one block of vertical clearance when picking a spawn spot
    private static final Set<String> FLOATERS =
            new HashSet<>(Arrays.asList(
                    "gastly","haunter","gengar","koffing","weezing","magnemite","magneton",
                    "voltorb","electrode","geodude","graveler","golem"
            ));
    /**
     * Registry identifier that isValidAggressiveTarget looks up; if the registry has no entry for
     * it, the repel check is skipped and the player stays targetable.
     */
    private static final class_2960 REPEL_ID =
            class_2960.method_60655("kantoitems", "repel");
    private static final class_5321<class_1291> REPEL_KEY =
            class_5321.method_29179(class_7924.field_41208, REPEL_ID);
    /**
     * A player carrying this command tag is never chosen as an aggressive battle target.
     */
    private static final String KANTONPCS_DIALOG_BATTLE_PROTECTION_TAG = "kantonpcs_dialog_battle_protected";

    /**
     * Added to spawned entities whose properties text sets noai to true; such entities get no
     * return goal and are excluded from aggressive battles.
     */
    public static final String SPAWNER_REQUESTED_NO_AI_TAG = "cobblekanto_spawner_requested_no_ai";
    /**
     * These property keys are read by the spawner itself and are stripped out before the text is
     * passed to Cobblemon's parser.
     */
    private static final Set<String> SPAWNER_ENTITY_PROPERTY_NAMES = Set.of("noai", "no_ai", "no-ai");

    public CobbleSpawnerBlockEntity(class_2338 pos, class_2680 state) {
        super(CKBlockEntities.COBBLE_SPAWNER_BE, pos, state);
    }

    /**
     * Static ticker entry point. The order matters: idle handling runs before the spawn check so
     * that a pause can zero tickCounter, and the maintenance pass runs before battles so that
     * reattached goals and the rebuilt list are in place.
     */
    public static void tick(class_1937 world, class_2338 pos, class_2680 state, CobbleSpawnerBlockEntity be) {
        // Only the server side runs spawner logic; the flag checked here makes client worlds
        // return at once.
        if (world.field_9236) return;
        class_3218 serverWorld = (class_3218) world;

        // On the first server tick after load, owned entities left behind in the world are
        // discarded, and references to dead ones are dropped.
        if (!be.staleLoadedPokemonChecked) {
            be.staleLoadedPokemonChecked = true;
            SpawnerPokemonTracker.discardStaleLoadedOwnedPokemon(serverWorld, pos, be.spawnRange);
            be.clearRuntimePokemonReferences();
        }

        // When no player is within the cleanup range, all owned Pokémon are discarded and every
        // counter and idle state is reset, so the spawner starts fresh when a player comes back.
        int noPlayerCleanupRange = SpawnerPokemonTracker.getNoPlayerCleanupRange(be.spawnRange);
        if (!SpawnerPokemonTracker.hasNearbyPlayerWithin(serverWorld, pos, noPlayerCleanupRange)) {
            SpawnerPokemonTracker.discardOwnedPokemonForNoPlayers(serverWorld, pos, be.spawnRange);
            be.clearRuntimePokemonReferences();
            be.tickCounter = 0;
            be.maintenanceCounter = 0;
            be.idlePaused = false;
            be.clearIdleTracking();
            return;
        }

        be.tickCounter += SERVER_TICK_INTERVAL;
        be.maintenanceCounter += SERVER_TICK_INTERVAL;

        // Runs before the spawn check so that a pause started in this call already blocks the
        // spawn attempt below.
        be.tickIdleState(serverWorld, pos);

        if (be.maintenanceCounter >= MAINTENANCE_INTERVAL_TICKS) {
            be.maintenanceCounter = 0;
            be.enforcePokemonRange(serverWorld, pos);
        }

        be.tickAggressiveBattles(serverWorld, pos);

        // Math.max guards a spawnDelay of zero or below, which would otherwise let the check pass
        // with a counter at zero; such delays act as 1.
        if (be.tickCounter >= Math.max(1, be.spawnDelay)) {
            be.tickCounter = 0;
            be.attemptToSpawn(serverWorld, pos);
        }
    }

    /**
     * Drops null or no-longer-live entries from the list, then removes any battle-map entries
     * whose UUID has no matching entity left in the list. Each key is checked against the whole
     * list, so the cost is keys × entities.
     */
    private void clearRuntimePokemonReferences() {
        spawnedPokemon.removeIf(p -> p == null || p.method_31481() || !p.method_5805());

        if (lastBattlingPokemon != null && (lastBattlingPokemon.method_31481() || !lastBattlingPokemon.method_5805())) {
            lastBattlingPokemon = null;
        }

        aggressiveBattleCooldowns.keySet().removeIf(uuid ->
                spawnedPokemon.stream().noneMatch(p -> p != null && p.method_5667().equals(uuid))
        );
        aggressiveBattleAttempts.keySet().removeIf(uuid ->
                spawnedPokemon.stream().noneMatch(p -> p != null && p.method_5667().equals(uuid))
        );
    }

    /**
     * Pauses spawning once every player in the watch range has stayed near their anchor for
     * idlePauseTicks. For example, with the default of 1000, a player first seen gets an anchor
     * and counter 0, then counts up by 20 per call and reaches the cap after 50 still calls. With
     * idlePauseTicks at 0, min(0, …) keeps the counter at 0, which is not below 0, so a player
     * counts as idle on the second still call.
     */
    private void tickIdleState(class_3218 world, class_2338 spawnerPos) {
        int watchRange = SpawnerPokemonTracker.getIdleWatchRange(spawnRange);
        List<class_1657> players = SpawnerPokemonTracker.getNearbyIdleWatchPlayers(world, spawnerPos, watchRange);

        // With no players to watch, the pause is lifted and all per-player state is dropped.
        if (players.isEmpty()) {
            idlePaused = false;
            idleAnchorPositions.clear();
            idleCounters.clear();
            return;
        }

        Set<UUID> seen = new HashSet<>();
        boolean allIdle = true;
        boolean anyMoved = false;

        for (class_1657 player : players) {
            UUID uuid = player.method_5667();
            seen.add(uuid);

            class_243 current = player.method_19538();
            class_243 anchor = idleAnchorPositions.get(uuid);

            // A new player, or one who moved past the threshold, resets their anchor and counter,
            // and this alone blocks the pause for this call.
            if (anchor == null || anchor.method_1025(current) > IDLE_MOVEMENT_RESET_DISTANCE_SQ) {
                idleAnchorPositions.put(uuid, current);
                idleCounters.put(uuid, 0);
                allIdle = false;
                anyMoved = true;
                continue;
            }

            // The counter is capped at idlePauseTicks, so a player who stays still a long time
            // doesn't overflow it.
            int next = Math.min(idlePauseTicks, idleCounters.getOrDefault(uuid, 0) + SERVER_TICK_INTERVAL);
            idleCounters.put(uuid, next);

            if (next < idlePauseTicks) {
                allIdle = false;
            }
        }

        // Players who left the watch range are forgotten, so their stale counters can't affect the
        // all-idle test.
        idleAnchorPositions.keySet().removeIf(uuid -> !seen.contains(uuid));
        idleCounters.keySet().removeIf(uuid -> !seen.contains(uuid));

        // Owned Pokémon are discarded only when the spawner moves into the paused state, not on
        // every paused call.
        if (allIdle) {
            if (!idlePaused) {
                SpawnerPokemonTracker.discardOwnedPokemonForIdlePause(world, spawnerPos, spawnRange);
                spawnedPokemon.removeIf(p -> p == null || p.method_31481() || !p.method_5805());
            }

            idlePaused = true;
            // Zeroing the counter makes the full spawnDelay start again once the pause ends.
            tickCounter = 0;
            return;
        }

        // While paused, the pause lasts until some player's anchor is reset; a player who is only
        // still counting up doesn't lift it.
        if (anyMoved) {
            idlePaused = false;
        }
    }

    private void clearIdleTracking() {
        idleAnchorPositions.clear();
        idleCounters.clear();
    }

    /**
     * Maintenance pass: the tracker first removes out-of-range, broken no-AI and over-limit owned
     * entities. Then every remaining owned entity in a wide box is put back into spawnedPokemon
     * and given a ReturnToSpawnerGoal if it lacks one.
     */
    private void enforcePokemonRange(class_3218 world, class_2338 spawnerPos) {
        SpawnerPokemonTracker.cleanupOwnedPokemon(world, spawnerPos, spawnRange);
        SpawnerPokemonTracker.discardBrokenUntaggedNoAiPokemon(world, spawnerPos, spawnRange);
        SpawnerPokemonTracker.pruneOwnedPokemonToLimit(world, spawnerPos, spawnRange, maxPokemonInRange);

        // The search box reaches at least 48 blocks on each axis: spawnRange 5 gives max(37, 48) =
        // 48, and spawnRange 20 gives 52. This finds owned Pokémon that strayed well past
        // spawnRange.
        int searchRange = Math.max(spawnRange + 32, 48);
        class_238 searchBox = new class_238(
                spawnerPos.method_10263() - searchRange,
                spawnerPos.method_10264() - searchRange,
                spawnerPos.method_10260() - searchRange,
                spawnerPos.method_10263() + searchRange,
                spawnerPos.method_10264() + searchRange,
                spawnerPos.method_10260() + searchRange
        );

        for (PokemonEntity p : world.method_8390(
                PokemonEntity.class,
                searchBox,
                pokemon -> SpawnerPokemonTracker.isOwnedBy(pokemon, spawnerPos)
        )) {
            if (!p.method_31481() && p.method_5805()) {
                if (!spawnedPokemon.contains(p)) {
                    spawnedPokemon.add(p);
                }

                // Entities in a battle stay tracked, but their goals are left as they are.
                if (SpawnerPokemonTracker.isInActiveBattle(p)) {
                    continue;
                }

                // The speed passed to the goal is 0.23 divided by the attribute value, bounded to
                // 0.05–1.0 by method_15350. For example, 0.46 gives 0.5, 0.1 gives 2.3 and is
                // bounded to 1.0, and a value near zero keeps 1.0 and avoids a division by zero.
                double attr = p.method_45325(class_5134.field_23719);
                double navSpeed = 1.0;
                if (attr > 1.0e-6) {
                    double walk = 0.23;
                    navSpeed = class_3532.method_15350(walk / attr, 0.05, 1.0);
                }

                class_1355 gs = ((MobEntityAccessor) p).getGoalSelector();
                // Checking the existing goals keeps each maintenance pass from stacking a new
                // return goal on the same entity.
                boolean hasReturn = gs.method_35115().stream()
                        .map(class_4135::method_19058)
                        .anyMatch(g -> g instanceof ReturnToSpawnerGoal);
                if (!hasReturn) {
                    gs.method_6277(0, new ReturnToSpawnerGoal(p, spawnerPos, spawnRange, navSpeed));
                }
            } else {
                spawnedPokemon.remove(p);
            }
        }

        // A final sweep also drops entities that are live but no longer owned by this spawner
        // position.
        spawnedPokemon.removeIf(entity ->
                entity == null
                        || entity.method_31481()
                        || !entity.method_5805()
                        || !SpawnerPokemonTracker.isOwnedBy(entity, spawnerPos)
        );
    }

    /**
     * When this override runs on a server world, the tracker discards owned entities around the
     * position, and every still-live tracked entity is then discarded unless the tracker marks it
     * as protected from cleanup.
     */
    @Override
    public void method_11012() {
        super.method_11012();

        if (field_11863 instanceof class_3218 serverWorld) {
            SpawnerPokemonTracker.discardOwnedPokemonForNoPlayers(serverWorld, field_11867, spawnRange);
        }

        for (PokemonEntity p : spawnedPokemon) {
            if (p != null
                    && p.method_5805()
                    && !SpawnerPokemonTracker.isProtectedFromSpawnerCleanup(p)) {
                p.method_31472();
            }
        }
        spawnedPokemon.clear();
    }

    /**
     * Copies every setting from the item's spawner config component; if the stack has no
     * component, the current values are kept. The weight map is copied, so later edits here don't
     * touch the component's map.
     */
    public void applyConfigFromItemStack(class_1799 stack) {
        SpawnerConfigData cfg = stack.method_57824(CKDataComponentTypes.SPAWNER_CONFIG);
        if (cfg != null) {
            this.spawnChances = new HashMap<>(cfg.spawnChances());
            this.minLevel = cfg.minLevel();
            this.maxLevel = cfg.maxLevel();
            this.shinyChance = cfg.shinyChance();
            this.spawnRange = cfg.spawnRange();
            this.spawnDelay = cfg.spawnDelay();
            this.maxPokemonInRange = cfg.maxPokemonInRange();
            this.isAggressive = cfg.isAggressive();
        }
    }

    /**
     * The list is pruned first so that the count check doesn't see dead entries. An attempt is
     * then skipped while paused, without an active player nearby, or when the tracker's blocking
     * count has reached maxPokemonInRange.
     */
    private void attemptToSpawn(class_3218 world, class_2338 pos) {
        clearRuntimePokemonReferences();

        if (idlePaused) return;
        if (!SpawnerPokemonTracker.hasNearbyActivePlayer(world, pos)) return;

        if (countPokemonInRange(world, pos) >= maxPokemonInRange) return;
        spawnPokemon(world, pos);
    }

    private int countPokemonInRange(class_3218 world, class_2338 pos) {
        return SpawnerPokemonTracker.countPokemonBlockingSpawner(world, pos, spawnRange);
    }

    private void spawnPokemon(class_3218 world, class_2338 spawnerPos) {
        // A null result means no weight is positive, and nothing is spawned.
        String pokemonPropertiesText = getRandomPokemon();
        if (pokemonPropertiesText == null) return;

        // The bounds are rearranged so that reversed or zero settings still work: min 10 and max 5
        // give the range 5–10, and min 0 and max 0 give 1–1.
        int safeMinLevel = Math.max(1, Math.min(minLevel, maxLevel));
        int safeMaxLevel = Math.max(safeMinLevel, Math.max(minLevel, maxLevel));

        // The roll is inclusive of both bounds: for 5–10, nextInt(6) gives 0–5, and adding 5 gives
        // 5–10.
        int level = RANDOM.nextInt((safeMaxLevel - safeMinLevel) + 1) + safeMinLevel;
        // shinyChance is a percentage
        boolean shiny = RANDOM.nextFloat() < (shinyChance / 100.0f);

        String speciesName = findSpeciesNameInPropertiesText(pokemonPropertiesText);
        // Species in FLOATERS need only one passable block above the floor; all others need two.
        boolean floater = speciesName != null && FLOATERS.contains(speciesName.toLowerCase(Locale.ROOT));
        int clearance = floater ? 1 : 2;

        class_243 spawnPos = null;
        int spawnerY = spawnerPos.method_10264();

        // Up to 24 random columns are tried within the square of side 2 × spawnRange + 1 around
        // the spawner, and the spawner's own column is skipped.
        for (int attempt = 0; attempt < 24; attempt++) {
            // Offsets span -spawnRange to +spawnRange inclusive; a negative spawnRange makes
            // nextInt throw because its bound would be below 1.
            int x = spawnerPos.method_10263() + RANDOM.nextInt(spawnRange * 2 + 1) - spawnRange;
            int z = spawnerPos.method_10260() + RANDOM.nextInt(spawnRange * 2 + 1) - spawnRange;
            if (x == spawnerPos.method_10263() && z == spawnerPos.method_10260()) continue;
            Integer y = pickYAnchored(world, x, z, spawnerY, clearance);
            if (y != null) {
                // The position is centred in the block and raised 0.05 above the floor.
                spawnPos = new class_243(x + 0.5, y + 0.05, z + 0.5);
                break;
            }
        }

        // If every random column fails, the spawner's own column is tried once; if that fails too,
        // no spawn happens this time.
        if (spawnPos == null) {
            Integer y = pickYAnchored(world, spawnerPos.method_10263(), spawnerPos.method_10260(), spawnerY, clearance);
            if (y == null) return;
            spawnPos = new class_243(spawnerPos.method_10263() + 0.5, y + 0.05, spawnerPos.method_10260() + 0.5);
        }

        // The rolled level and shiny values are only fallbacks; a level, lvl or shiny key in the
        // properties text overrides them.
        PokemonEntity entity = createNaturalSpawnerPokemon(world, pokemonPropertiesText, level, shiny, spawnPos, spawnerPos);
        if (entity == null) return;

        // The return goal is skipped for entities whose method_5987 is true, which follows the
        // noai property applied in createNaturalSpawnerPokemon.
        if (!entity.method_5987()) {
            class_1355 gs = ((MobEntityAccessor) entity).getGoalSelector();
            double attr = entity.method_45325(class_5134.field_23719);
            double navSpeed = 1.0;
            if (attr > 1.0e-6) {
                double walk = 0.23;
                navSpeed = class_3532.method_15350(walk / attr, 0.05, 1.0);
            }
            gs.method_6277(0, new ReturnToSpawnerGoal(entity, spawnerPos, this.spawnRange, navSpeed));
        }

        spawnedPokemon.add(entity);
        // Only entities with AI enabled are queued for a battle start, with the initial delay and
        // zero attempts.
        if (this.isAggressive && !entity.method_5752().contains(SPAWNER_REQUESTED_NO_AI_TAG)) {
            aggressiveBattleCooldowns.put(entity.method_5667(), AGGRESSIVE_BATTLE_DELAY_TICKS);
            aggressiveBattleAttempts.put(entity.method_5667(), 0);
        }
    }

    /**
     * Builds the entity in this order: properties, entity, moveset, position and yaw, physics
     * flags, spawner mark, method_5943 initialisation, AI flag, and adding it to the world. Any
     * Throwable is logged and turns into null, so one bad entry never breaks the tick.
     */
    @Nullable
    private PokemonEntity createNaturalSpawnerPokemon(
            class_3218 world,
            String pokemonPropertiesText,
            int fallbackLevel,
            boolean fallbackShiny,
            class_243 spawnPos,
            class_2338 spawnerPos
    ) {
        try {
            PokemonProperties props = createSpawnerPokemonProperties(
                    pokemonPropertiesText,
                    fallbackLevel,
                    fallbackShiny
            );
            if (props == null) {
                return null;
            }

            PokemonEntity entity = props.createEntity(world, null);
            if (entity == null) {
                return null;
            }

            Pokemon pokemon = entity.getPokemon();
            // The level-up moveset is built after createEntity, so it uses the level that the
            // properties applied.
            initializeSpawnerNaturalMoveset(pokemon);

            entity.method_5808(
                    spawnPos.field_1352,
                    spawnPos.field_1351,
                    spawnPos.field_1350,
                    RANDOM.nextFloat() * 360.0f,
                    0.0f
            );
            entity.method_5875(false);
            entity.method_18800(0.0, 0.0, 0.0);
            entity.method_5684(false);
            // The spawner mark is applied before the entity is added to the world, so the entity
            // already carries it when it is added.
            SpawnerPokemonTracker.markAsSpawnerPokemon(entity, spawnerPos);

            // Read from the raw text, because these keys are stripped before parsing and so never
            // reach PokemonProperties.
            Boolean requestedNoAi = readBooleanProperty(pokemonPropertiesText, "noai", "no_ai", "no-ai");
            entity.method_5943(world, world.method_8404(entity.method_24515()), class_3730.field_16459, null);

            // AI state is applied before and again after spawning
            if (requestedNoAi != null) {
                entity.method_5977(requestedNoAi);
                if (requestedNoAi) {
                    entity.method_5780(SPAWNER_REQUESTED_NO_AI_TAG);
                }
            } else {
                entity.method_5977(false);
            }

            // If adding to the world fails, null is returned and the entity is never tracked.
            if (!world.method_8649(entity)) {
                return null;
            }

            if (requestedNoAi != null) {
                entity.method_5977(requestedNoAi);
                if (requestedNoAi) {
                    entity.method_5780(SPAWNER_REQUESTED_NO_AI_TAG);
                }
            } else {
                entity.method_5977(false);
            }
            return entity;
        } catch (Throwable t) {
            CobbleKanto.LOGGER.warn("Failed to spawn \"{}\" from the spawner at {}.", pokemonPropertiesText, spawnerPos, t);
            return null;
        }
    }

    /**
     * Text with no space and no '=' is used directly as a species name, for example "pikachu".
     * Anything else goes through the Cobblemon parser. For "pikachu level=10" the parsed level is
     * kept and only shiny falls back to the rolled value.
     */
    @Nullable
    private PokemonProperties createSpawnerPokemonProperties(
            String pokemonPropertiesText,
            int fallbackLevel,
            boolean fallbackShiny
    ) {
        String text = pokemonPropertiesText == null ? "" : pokemonPropertiesText.trim();
        if (text.isEmpty()) {
            return null;
        }

        PokemonProperties props;
        if (hasAdvancedPokemonProperties(text)) {
            props = parseCobblemonPokemonProperties(text);
            if (props == null) {
                return null;
            }
        } else {
            props = new PokemonProperties();
            props.setSpecies(text);
        }

        if (!hasExplicitProperty(text, "level", "lvl")) {
            props.setLevel(fallbackLevel);
        }

        if (!hasExplicitProperty(text, "shiny")) {
            props.setShiny(fallbackShiny);
        }

        return props;
    }

    /**
     * A space or an '=' anywhere in the text sends it to the full parser instead of the plain
     * species path.
     */
    private boolean hasAdvancedPokemonProperties(String pokemonPropertiesText) {
        return pokemonPropertiesText.indexOf(' ') >= 0 || pokemonPropertiesText.indexOf('=') >= 0;
    }

    /**
     * Strips the spawner-only keys and normalises boolean values before parsing. If the normalised
     * text fails to parse and differs from the stripped text, the stripped text is tried too. For
     * example, "pikachu noai shiny=yes" becomes "pikachu shiny=yes", and then "pikachu shiny".
     */
    @Nullable
    private PokemonProperties parseCobblemonPokemonProperties(String pokemonPropertiesText) {
        String strippedPropertiesText = stripSpawnerEntityProperties(pokemonPropertiesText);
        if (strippedPropertiesText.isBlank()) {
            return null;
        }

        String normalizedPropertiesText = normalizeSpawnerPokemonPropertiesText(strippedPropertiesText);
        PokemonProperties parsed = invokeCobblemonPokemonPropertiesParser(normalizedPropertiesText);
        if (parsed != null) {
            return parsed;
        }

        if (!normalizedPropertiesText.equals(strippedPropertiesText)) {
            return invokeCobblemonPokemonPropertiesParser(strippedPropertiesText);
        }

        return null;
    }

    // Looks up the parser reflectively: a static parse method first, then the Kotlin companion
    @Nullable
    private PokemonProperties invokeCobblemonPokemonPropertiesParser(String cobblemonPropertiesText) {
        // Blank text returns null at once, so the reflective call is never made for it.
        if (cobblemonPropertiesText == null || cobblemonPropertiesText.isBlank()) {
            return null;
        }

        try {
            Method staticParse = PokemonProperties.class.getMethod("parse", String.class);
            Object parsed = staticParse.invoke(null, cobblemonPropertiesText);
            return parsed instanceof PokemonProperties props ? props : null;
        } catch (NoSuchMethodException ignored) {
            return parseCobblemonPokemonPropertiesFromCompanion(cobblemonPropertiesText);
        } catch (Throwable ignored) {
            return null;
        }
    }

    @Nullable
    private PokemonProperties parseCobblemonPokemonPropertiesFromCompanion(String cobblemonPropertiesText) {
        try {
            Field companionField = PokemonProperties.class.getField("Companion");
            Object companion = companionField.get(null);
            Method companionParse = companion.getClass().getMethod("parse", String.class);
            Object parsed = companionParse.invoke(companion, cobblemonPropertiesText);
            return parsed instanceof PokemonProperties props ? props : null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    // Turns "key=true" into "key" and drops "key=false"; other tokens are kept as they are
    private String normalizeSpawnerPokemonPropertiesText(String pokemonPropertiesText) {
        if (pokemonPropertiesText == null || pokemonPropertiesText.isBlank()) {
            return "";
        }

        List<String> normalizedTokens = new ArrayList<>();
        for (String token : pokemonPropertiesText.trim().split("\\s+")) {
            String trimmed = token.trim();
            if (trimmed.isEmpty()) {
                continue;
            }

            int equalsIndex = trimmed.indexOf('=');
            if (equalsIndex > 0 && equalsIndex < trimmed.length() - 1) {
                String key = trimmed.substring(0, equalsIndex).trim();
                String value = trimmed.substring(equalsIndex + 1).trim();
                Boolean booleanValue = readYesNoBooleanLiteral(value);

                if (!key.isEmpty() && booleanValue != null) {
                    if (booleanValue) {
                        normalizedTokens.add(key);
                    }
                    continue;
                }
            }

            normalizedTokens.add(trimmed);
        }

        return String.join(" ", normalizedTokens);
    }

    @Nullable
    private Boolean readYesNoBooleanLiteral(String value) {
        if (value == null) {
            return null;
        }

        return switch (value.trim().toLowerCase(Locale.ROOT)) {
            case "true", "yes", "y", "on" -> true;
            case "false", "no", "n", "off" -> false;
            default -> null;
        };
    }
    /**
     * Key matching ignores case while the kept tokens keep their original case, so "NoAI",
     * "no_ai=false" and "no-ai=yes" are all removed.
     */
    private String stripSpawnerEntityProperties(String pokemonPropertiesText) {
        if (pokemonPropertiesText == null || pokemonPropertiesText.isBlank()) {
            return "";
        }

        List<String> keptTokens = new ArrayList<>();
        for (String token : pokemonPropertiesText.trim().split("\\s+")) {
            String normalized = token.trim().toLowerCase(Locale.ROOT);
            if (normalized.isEmpty()) {
                continue;
            }

            int equalsIndex = normalized.indexOf('=');
            String key = equalsIndex >= 0 ? normalized.substring(0, equalsIndex) : normalized;
            if (!SPAWNER_ENTITY_PROPERTY_NAMES.contains(key)) {
                keptTokens.add(token.trim());
            }
        }

        return String.join(" ", keptTokens);
    }

    /**
     * Returns the first token without an '=' that PokemonSpecies resolves by name. Null text, or
     * text with no such token, gives null.
     */
    @Nullable
    private String findSpeciesNameInPropertiesText(String pokemonPropertiesText) {
        if (pokemonPropertiesText == null) {
            return null;
        }

        for (String token : pokemonPropertiesText.trim().split("\\s+")) {
            String candidate = token.trim();
            if (candidate.isEmpty() || candidate.contains("=")) {
                continue;
            }
            if (PokemonSpecies.INSTANCE.getByName(candidate) != null) {
                return candidate;
            }
        }

        return null;
    }

    /**
     * An entry is valid only if some token resolves to a species and, when the text needs the
     * parser, the parse succeeds; setSpawnChances drops anything that fails.
     */
    private boolean isValidPokemonPropertiesText(String pokemonPropertiesText) {
        String text = pokemonPropertiesText == null ? "" : pokemonPropertiesText.trim();
        if (text.isEmpty()) {
            return false;
        }

        if (findSpeciesNameInPropertiesText(text) == null) {
            return false;
        }

        if (!hasAdvancedPokemonProperties(text)) {
            return true;
        }

        return parseCobblemonPokemonProperties(text) != null;
    }
    private boolean hasExplicitProperty(String pokemonPropertiesText, String... propertyNames) {
        return readRawPropertyValue(pokemonPropertiesText, propertyNames) != null;
    }

    /**
     * The first matching token wins, and its value comes back in lower case. For example,
     * "Level=12" with the names level and lvl gives "12", a bare "shiny" gives "true", and no
     * match gives null.
     */
    @Nullable
    private String readRawPropertyValue(String pokemonPropertiesText, String... propertyNames) {
        if (pokemonPropertiesText == null || pokemonPropertiesText.isBlank()) {
            return null;
        }

        Set<String> names = new HashSet<>();
        for (String propertyName : propertyNames) {
            names.add(propertyName.toLowerCase(Locale.ROOT));
        }

        for (String token : pokemonPropertiesText.trim().split("\\s+")) {
            String normalized = token.trim().toLowerCase(Locale.ROOT);
            if (normalized.isEmpty()) {
                continue;
            }

            int equalsIndex = normalized.indexOf('=');
            String key = equalsIndex >= 0 ? normalized.substring(0, equalsIndex) : normalized;
            if (names.contains(key)) {
                return equalsIndex >= 0 ? normalized.substring(equalsIndex + 1) : "true";
            }
        }

        return null;
    }

    @Nullable
    private Boolean readBooleanProperty(String pokemonPropertiesText, String... propertyNames) {
        String raw = readRawPropertyValue(pokemonPropertiesText, propertyNames);
        if (raw == null) {
            return null;
        }

        return switch (raw.toLowerCase(Locale.ROOT)) {
            case "true", "yes", "y", "1", "on" -> true;
            case "false", "no", "n", "0", "off" -> false;
            default -> true;
        };
    }

    /**
     * If no level-up moves apply, Cobblemon's own initializeMoveset is used. Otherwise the slots
     * are cleared and filled in order, slots 0–3 at most, and a null template leaves its slot
     * empty.
     */
    private void initializeSpawnerNaturalMoveset(Pokemon pokemon) {
        List<MoveTemplate> selectedMoves = buildSpawnerNaturalMoveset(pokemon);
        if (selectedMoves.isEmpty()) {
            pokemon.initializeMoveset(false);
            return;
        }

        pokemon.getMoveSet().clear();
        for (int index = 0; index < selectedMoves.size() && index < 4; index++) {
            MoveTemplate move = selectedMoves.get(index);
            if (move == null) {
                continue;
            }
            pokemon.getMoveSet().setMove(index, move.create());
        }
        pokemon.getMoveSet().update();
    }

    // Keeps the most recent level-up moves up to the current level; level 1 moves only fill empty slots
    private List<MoveTemplate> buildSpawnerNaturalMoveset(Pokemon pokemon) {
        Map<Integer, List<MoveTemplate>> levelUpMoves = pokemon.getForm().getMoves().getLevelUpMoves();
        if (levelUpMoves == null || levelUpMoves.isEmpty()) {
            return Collections.emptyList();
        }

        List<MoveTemplate> selectedMoves = new ArrayList<>();
        List<Integer> levels = new ArrayList<>(levelUpMoves.keySet());
        Collections.sort(levels);

        for (Integer learnedLevel : levels) {
            // Levels above the Pokémon's current level are skipped; since the keys are sorted,
            // every later key is skipped too.
            if (learnedLevel == null || learnedLevel > pokemon.getLevel()) {
                continue;
            }

            List<MoveTemplate> movesAtLevel = levelUpMoves.get(learnedLevel);
            if (movesAtLevel == null || movesAtLevel.isEmpty()) {
                continue;
            }

            // Keys of 1 or below fall here, so a key of 0 is treated the same way.
            if (learnedLevel <= 1) {
                for (MoveTemplate move : movesAtLevel) {
                    if (addMoveIfAbsent(selectedMoves, move) && selectedMoves.size() >= 4) {
                        break;
                    }
                }
                continue;
            }

            for (MoveTemplate move : movesAtLevel) {
                if (move == null || containsMove(selectedMoves, move)) {
                    continue;
                }

                if (selectedMoves.size() >= 4) {
                    // The oldest entry is evicted first, so later-learned moves replace earlier
                    // ones.
                    selectedMoves.remove(0);
                }
                selectedMoves.add(move);
            }
        }

        return selectedMoves;
    }

    private boolean addMoveIfAbsent(List<MoveTemplate> selectedMoves, MoveTemplate move) {
        if (move == null || containsMove(selectedMoves, move)) {
            return false;
        }

        selectedMoves.add(move);
        return true;
    }

    /**
     * Moves are matched by getName, so two template objects that share a name count as the same
     * move.
     */
    private boolean containsMove(List<MoveTemplate> selectedMoves, MoveTemplate move) {
        for (MoveTemplate selectedMove : selectedMoves) {
            if (selectedMove != null && selectedMove.getName().equals(move.getName())) {
                return true;
            }
        }

        return false;
    }

    // Tries a floor one above, level with, then two above the spawner
    @Nullable
    private Integer pickYAnchored(class_3218 world, int x, int z, int spawnerY, int clearance) {
        int floorY = spawnerY + 1;
        if (isSolidFloor(world, new class_2338(x, floorY, z))) {
            int y = floorY + 1;
            if (hasClearance(world, x, y, z, clearance)) return y;
        }
        floorY = spawnerY;
        if (isSolidFloor(world, new class_2338(x, floorY, z))) {
            int y = floorY + 1;
            if (hasClearance(world, x, y, z, clearance)) return y;
        }
        if (isPassable(world, new class_2338(x, spawnerY + 1, z))) {
            floorY = spawnerY + 2;
            if (isSolidFloor(world, new class_2338(x, floorY, z))) {
                int y = floorY + 1;
                if (hasClearance(world, x, y, z, clearance)) return y;
            }
        }
        return null;
    }

    /**
     * Checks height blocks upward from y, so a clearance of 2 tests y and y + 1.
     */
    private boolean hasClearance(class_3218 world, int x, int y, int z, int height) {
        for (int i = 0; i < height; i++) {
            if (!isPassable(world, new class_2338(x, y + i, z))) return false;
        }
        return true;
    }

    /**
     * isSolidFloor and isPassable are exact complements for the same position: by De Morgan, one
     * is true exactly when the other is false.
     */
    private boolean isSolidFloor(class_3218 world, class_2338 pos) {
        class_2680 s = world.method_8320(pos);
        return !s.method_26215() && !s.method_26220(world, pos).method_1110();
    }

    private boolean isPassable(class_3218 world, class_2338 pos) {
        class_2680 s = world.method_8320(pos);
        return s.method_26215() || s.method_26220(world, pos).method_1110();
    }

    @Override
    public void method_38240(class_1799 stack, class_7225.class_7874 registries) {
        // The weight map is copied into the component, so later edits to this spawner don't change
        // the item.
        super.method_38240(stack, registries);
        // The settings go onto the item as the spawner config component, the one that placing
        // reads back (applyConfigFromItemStack), so a placed copy keeps its settings.
        stack.method_57379(CKDataComponentTypes.SPAWNER_CONFIG, new SpawnerConfigData(new HashMap<>(spawnChances),
                minLevel, maxLevel, shinyChance, spawnRange, spawnDelay, maxPokemonInRange, isAggressive));
    }

    /**
     * Worked timeline for a new aggressive spawn at 60: the cooldown goes 40, then 20, then 0 on
     * the third call, which makes attempt 1. A failure sets 20, so the next call makes attempt 2,
     * and a second failure clears the entry. While aggressive mode is off, the maps are emptied,
     * so turning it on later doesn't queue older Pokémon.
     */
    private void tickAggressiveBattles(class_3218 world, class_2338 spawnerPos) {
        if (!isAggressive) {
            aggressiveBattleCooldowns.clear();
            aggressiveBattleAttempts.clear();
            return;
        }

        Iterator<PokemonEntity> it = spawnedPokemon.iterator();
        while (it.hasNext()) {
            PokemonEntity entity = it.next();
            // This loop also removes dead entries from spawnedPokemon itself, through the
            // iterator, along with their pending battle state.
            if (entity == null || entity.method_31481() || !entity.method_5805()) {
                if (entity != null) {
                    clearAggressivePending(entity.method_5667());
                }
                it.remove();
                continue;
            }

            UUID entityUuid = entity.method_5667();
            // Entities with no pending entry are never tried again, so only new spawns start
            // aggressive battles.
            if (!aggressiveBattleCooldowns.containsKey(entityUuid)) {
                aggressiveBattleAttempts.remove(entityUuid);
                continue;
            }

            // An entity already in a registered battle counts as done: it is recorded and its
            // pending state is dropped.
            if (entity.getBattleId() != null && BattleRegistry.INSTANCE.getBattle(entity.getBattleId()) != null) {
                lastBattlingPokemon = entity;
                clearAggressivePending(entityUuid);
                continue;
            }

            int cooldown = aggressiveBattleCooldowns.getOrDefault(entityUuid, AGGRESSIVE_BATTLE_DELAY_TICKS);
            cooldown -= SERVER_TICK_INTERVAL;
            if (cooldown > 0) {
                aggressiveBattleCooldowns.put(entityUuid, cooldown);
                continue;
            }

            int attempts = aggressiveBattleAttempts.getOrDefault(entityUuid, 0) + 1;
            aggressiveBattleAttempts.put(entityUuid, attempts);

            boolean success = false;
            if (isSafeAggressiveBattlePokemon(world, spawnerPos, entity)) {
                class_3222 target = findAggressiveTarget(world, entity.method_19538());
                if (target != null) {
                    success = tryInitiateBattle(world, spawnerPos, target, entity);
                }
            }

            if (success) {
                lastBattlingPokemon = entity;
                clearAggressivePending(entityUuid);
            } else if (attempts >= AGGRESSIVE_BATTLE_MAX_ATTEMPTS) {
                clearAggressivePending(entityUuid);
            } else {
                aggressiveBattleCooldowns.put(entityUuid, AGGRESSIVE_BATTLE_RETRY_TICKS);
            }
        }
    }

    private void clearAggressivePending(UUID entityUuid) {
        aggressiveBattleCooldowns.remove(entityUuid);
        aggressiveBattleAttempts.remove(entityUuid);
    }

    /**
     * Rejects entities that are not live, belong to another world, aren't owned by this spawner,
     * sit in an unloaded chunk (coordinates >> 4 give chunk indices), carry the no-AI tag, or are
     * marked unavailable by the tracker.
     */
    private boolean isSafeAggressiveBattlePokemon(class_3218 world, class_2338 spawnerPos, PokemonEntity pokemonEntity) {
        if (pokemonEntity == null || pokemonEntity.method_31481() || !pokemonEntity.method_5805()) {
            return false;
        }

        if (pokemonEntity.method_37908() != world) {
            return false;
        }

        if (!SpawnerPokemonTracker.isOwnedBy(pokemonEntity, spawnerPos)) {
            return false;
        }

        class_2338 pokemonPos = pokemonEntity.method_24515();
        if (!world.method_8393(pokemonPos.method_10263() >> 4, pokemonPos.method_10260() >> 4)) {
            return false;
        }

        if (pokemonEntity.method_5752().contains(SPAWNER_REQUESTED_NO_AI_TAG)) {
            return false;
        }

        // An AI-disabled entity without the no-AI tag has its AI turned on; if the flag still
        // reads disabled afterwards, it is rejected.
        if (pokemonEntity.method_5987()) {
            pokemonEntity.method_5977(false);
            if (pokemonEntity.method_5987()) {
                return false;
            }
        }

        if (SpawnerPokemonTracker.isUnavailableForAggressiveBattle(pokemonEntity)) {
            return false;
        }

        try {
            Pokemon pokemon = pokemonEntity.getPokemon();
            return pokemon != null && pokemon.getMoveSet() != null;
        } catch (Throwable ignored) {
            return false;
        }
    }
    /**
     * Picks the nearest valid player within spawnRange of the Pokémon rather than of the spawner.
     * With spawnRange 5 the limit is 25 squared; a range of 0 or below is treated as 1.
     */
    @Nullable
    private class_3222 findAggressiveTarget(class_3218 world, class_243 pokemonPos) {
        double maxDistanceSq = (double) Math.max(1, this.spawnRange) * (double) Math.max(1, this.spawnRange);
        class_3222 best = null;
        double bestDistanceSq = Double.MAX_VALUE;

        for (class_3222 player : world.method_18456()) {
            if (!isValidAggressiveTarget(player)) {
                continue;
            }

            double distanceSq = player.method_5707(pokemonPos);
            if (distanceSq <= maxDistanceSq && distanceSq < bestDistanceSq) {
                best = player;
                bestDistanceSq = distanceSq;
            }
        }

        return best;
    }

    /**
     * A player qualifies only when live, not excluded by method_7325, not already in a battle,
     * without the protection tag, and not affected by the repel entry when the registry has one.
     */
    private boolean isValidAggressiveTarget(@Nullable class_3222 player) {
        if (player == null || player.method_31481() || !player.method_5805() || player.method_7325()) {
            return false;
        }

        if (BattleRegistry.INSTANCE.getBattleByParticipatingPlayer(player) != null) {
            return false;
        }

        if (player.method_5752().contains(KANTONPCS_DIALOG_BATTLE_PROTECTION_TAG)) {
            return false;
        }

        Optional<class_6880.class_6883<class_1291>> repelEntry =
                class_7923.field_41174.method_40264(REPEL_KEY);

        return repelEntry.isEmpty() || !player.method_6059(repelEntry.get());
    }

    /**
     * Every check is repeated just before the call, since state may change between target
     * selection and the battle start. The one-element array lets the callback record success. A
     * start counts only if the entity has a battle ID the registry knows and the player is
     * registered in a battle.
     */
    private boolean tryInitiateBattle(class_3218 world, class_2338 spawnerPos, class_3222 player, PokemonEntity pokemonEntity) {
        if (!isAggressive) return false;
        if (!isValidAggressiveTarget(player)) return false;
        if (!isSafeAggressiveBattlePokemon(world, spawnerPos, pokemonEntity)) return false;

        boolean[] success = new boolean[] {false};

        try {
            BattleStartResult result = BattleBuilder.INSTANCE.pve(player, pokemonEntity);
            result.ifSuccessful(battle -> {
                success[0] = true;
                return null;
            });
        } catch (Throwable ignored) {
            success[0] = false;
        }

        if (!success[0]) return false;
        if (pokemonEntity.getBattleId() == null) return false;
        if (BattleRegistry.INSTANCE.getBattle(pokemonEntity.getBattleId()) == null) return false;

        return BattleRegistry.INSTANCE.getBattleByParticipatingPlayer(player) != null;
    }

    /**
     * A weighted pick in map iteration order. With {a: 3, b: 1} the total is 4, so r values 0–2
     * give a and 3 gives b. A total of 0 gives null.
     */
    private String getRandomPokemon() {
        int total = spawnChances.values().stream().mapToInt(Integer::intValue).sum();
        if (total == 0) return null;
        int r = RANDOM.nextInt(total);
        int acc = 0;
        for (Map.Entry<String,Integer> e : spawnChances.entrySet()) {
            acc += e.getValue();
            if (r < acc) return e.getKey();
        }
        return null;
    }

    /**
     * Saves the counter and the settings. The maintenance counter, the idle state and the tracked
     * entities are not saved, since they are rebuilt at runtime.
     */
    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 rl) {
        super.method_11007(nbt, rl);
        nbt.method_10569("TickCounter", tickCounter);
        nbt.method_10569("IdlePauseTicks", idlePauseTicks);
        nbt.method_10569("MinLevel", minLevel);
        nbt.method_10569("MaxLevel", maxLevel);
        nbt.method_10548("ShinyChance", shinyChance);
        nbt.method_10569("SpawnRange", spawnRange);
        nbt.method_10569("SpawnDelay", spawnDelay);
        nbt.method_10569("MaxPokemonInRange", maxPokemonInRange);
        nbt.method_10556("IsAggressive", isAggressive);
        class_2487 chances = new class_2487();
        for (Map.Entry<String,Integer> e : spawnChances.entrySet()) chances.method_10569(e.getKey(), e.getValue());
        nbt.method_10566("SpawnChances", chances);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 rl) {
        super.method_11014(nbt, rl);
        tickCounter = nbt.method_10550("TickCounter");
        // A saved value is raised to at least SERVER_TICK_INTERVAL, so a 0 stored through
        // setIdlePauseTicks loads as 20; an older tag without the key gets 1000.
        idlePauseTicks = nbt.method_10545("IdlePauseTicks")
                ? Math.max(SERVER_TICK_INTERVAL, nbt.method_10550("IdlePauseTicks"))
                : DEFAULT_IDLE_PAUSE_TICKS;
        // Idle state always restarts unpaused after a load, since the anchors refer to positions
        // that no longer apply.
        clearIdleTracking();
        idlePaused = false;
        minLevel = nbt.method_10550("MinLevel");
        maxLevel = nbt.method_10550("MaxLevel");
        shinyChance = nbt.method_10583("ShinyChance");
        spawnRange = nbt.method_10550("SpawnRange");
        spawnDelay = nbt.method_10550("SpawnDelay");
        maxPokemonInRange = nbt.method_10550("MaxPokemonInRange");
        isAggressive = nbt.method_10577("IsAggressive");
        class_2487 chances = nbt.method_10562("SpawnChances");
        spawnChances.clear();
        for (String k : chances.method_10541()) spawnChances.put(k, chances.method_10550(k));
    }

    /**
     * Trims keys and keeps only entries with a positive weight and valid properties text. A
     * LinkedHashMap keeps the given order, which getRandomPokemon then follows. Keys that are
     * equal after trimming leave the last one's weight.
     */
    public void setSpawnChances(Map<String, Integer> chances) {
        Map<String, Integer> sanitized = new LinkedHashMap<>();
        if (chances != null) {
            for (Map.Entry<String, Integer> entry : chances.entrySet()) {
                String pokemonPropertiesText = entry.getKey() == null ? "" : entry.getKey().trim();
                int chance = entry.getValue() == null ? 0 : entry.getValue();

                if (chance > 0 && isValidPokemonPropertiesText(pokemonPropertiesText)) {
                    sanitized.put(pokemonPropertiesText, chance);
                }
            }
        }

        this.spawnChances = sanitized;
    }
    public Map<String, Integer> getSpawnChances() { return spawnChances; }
    public boolean isAggressive() { return isAggressive; }
    public void setAggressive(boolean v) { this.isAggressive = v; }
    public void setMinLevel(int v) { this.minLevel = v; }
    public int getMinLevel() { return minLevel; }
    public void setMaxLevel(int v) { this.maxLevel = v; }
    public int getMaxLevel() { return maxLevel; }
    public void setShinyChance(float v) { this.shinyChance = v; }
    public float getShinyChance() { return shinyChance; }
    public void setSpawnRange(int v) { this.spawnRange = v; }
    public int getSpawnRange() { return spawnRange; }
    public void setSpawnDelay(int v) { this.spawnDelay = v; }
    public int getSpawnDelay() { return spawnDelay; }
    public void setMaxPokemonInRange(int v) { this.maxPokemonInRange = v; }
    public int getMaxPokemonInRange() { return maxPokemonInRange; }
    /**
     * Converts through secondsToTicks, so 0 or negative seconds give 0 ticks, and the idle state
     * is restarted so the new threshold applies from scratch.
     */
    public void setIdlePauseSeconds(int seconds) {
        this.idlePauseTicks = secondsToTicks(seconds);
        clearIdleTracking();
        this.idlePaused = false;
    }
    public void setIdlePauseTicks(int ticks) {
        this.idlePauseTicks = Math.max(0, ticks);
        clearIdleTracking();
        this.idlePaused = false;
    }
    public int getIdlePauseTicks() { return idlePauseTicks; }
    /**
     * Integer division rounds down: 30 ticks reads as 1 second.
     */
    public int getIdlePauseSeconds() { return idlePauseTicks / 20; }
    /**
     * Applies a changed configuration at once: resets the timers and idle state, runs a
     * maintenance pass, marks the block entity as changed and sends a block update with flag 3.
     */
    public void onBulkCommandUpdated(class_3218 world) {
        tickCounter = 0;
        maintenanceCounter = 0;
        clearIdleTracking();
        idlePaused = false;
        enforcePokemonRange(world, field_11867);
        method_5431();
        world.method_8413(field_11867, method_11010(), method_11010(), 3);
    }
    /**
     * Values above Integer.MAX_VALUE / 20 (107374182) are clamped to Integer.MAX_VALUE instead of
     * overflowing on multiplication.
     */
    private static int secondsToTicks(int seconds) {
        if (seconds <= 0) return 0;
        if (seconds > Integer.MAX_VALUE / 20) return Integer.MAX_VALUE;
        return seconds * 20;
    }
    /**
     * Joins the entries as "key:weight" separated by commas, for example "a:3,b:1"; an empty map
     * gives "".
     */
    public String getSpawnChancesAsString() {
        return spawnChances.entrySet().stream()
                .map(e -> e.getKey() + ":" + e.getValue())
                .reduce((a,b) -> a + "," + b).orElse("");
    }
    @Override
    public class_2338 getScreenOpeningData(class_3222 player) { return field_11867; }
    /**
     * The screen title is an empty literal text.
     */
    public class_2561 method_5476() { return class_2561.method_43470(""); }
    @Nullable
    public class_1703 createMenu(int id, class_1661 inv, class_1657 player) {
        return new CobbleSpawnerScreenHandler(id, inv, this);
    }
}
