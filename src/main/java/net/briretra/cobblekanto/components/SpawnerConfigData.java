/*
 * Settings for one spawner, serialized by SpawnerConfigDataCodec and carried by the spawner_config
 * component type.
 */
package net.briretra.cobblekanto.components;

import java.util.Map;

public record SpawnerConfigData(
        Map<String, Integer> spawnChances,
        int minLevel,
        int maxLevel,
        float shinyChance,
        int spawnRange,
        int spawnDelay,
        int maxPokemonInRange,
        boolean isAggressive
) {}
