/*
 * Defines the codec that maps SpawnerConfigData to a keyed record and back, with one named field
 * per record component.
 */
package net.briretra.cobblekanto.components;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class SpawnerConfigDataCodec {
    /**
     * Each fieldOf entry is required, so decoding fails when any key is missing. The group order
     * must match the record constructor's parameter order, because apply passes the values
     * positionally to SpawnerConfigData::new. The key strings are the stored format: the boolean
     * lives under isAgressive, and renaming a key stops existing data from decoding.
     */
    public static final Codec<SpawnerConfigData> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.unboundedMap(Codec.STRING, Codec.INT)
                            .fieldOf("spawnChances")
                            .forGetter(SpawnerConfigData::spawnChances),
                    Codec.INT.fieldOf("minLevel")
                            .forGetter(SpawnerConfigData::minLevel),
                    Codec.INT.fieldOf("maxLevel")
                            .forGetter(SpawnerConfigData::maxLevel),
                    Codec.FLOAT.fieldOf("shinyChance")
                            .forGetter(SpawnerConfigData::shinyChance),
                    Codec.INT.fieldOf("spawnRange")
                            .forGetter(SpawnerConfigData::spawnRange),
                    Codec.INT.fieldOf("spawnDelay")
                            .forGetter(SpawnerConfigData::spawnDelay),
                    Codec.INT.fieldOf("maxPokemonInRange")
                            .forGetter(SpawnerConfigData::maxPokemonInRange),
                    Codec.BOOL.fieldOf("isAgressive")
                            .forGetter(SpawnerConfigData::isAggressive)
            ).apply(instance, SpawnerConfigData::new)
    );
}
