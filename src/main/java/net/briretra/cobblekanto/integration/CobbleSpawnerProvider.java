/*
 * Shows a Cobble Spawner's settings in Jade's block tooltip. On the server, appendServerData
 * copies the spawner's level range, shiny chance, delay, range cap, aggression flag and spawn
 * chances into the data sent to the client. On the client, appendTooltip reads them back under the
 * same key names, so the keys in the two methods must stay in step. The single enum instance
 * serves both roles under the uid from getUid.
 */
package net.briretra.cobblekanto.integration;

import net.briretra.cobblekanto.block.entity.custom.CobbleSpawnerBlockEntity;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2960;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

public enum CobbleSpawnerProvider implements IBlockComponentProvider, IServerDataProvider<BlockAccessor> {
    INSTANCE;

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        class_2487 data = accessor.getServerData();

        // MinLevel acts as the marker that server data exists: when the block entity was not a
        // spawner, or no data has arrived, nothing was written and the tooltip adds no lines.
        if (data.method_10545("MinLevel")) {
            tooltip.add(class_2561.method_43470("Spawner Config:"));
            tooltip.add(class_2561.method_43470("  Min Level: " + data.method_10550("MinLevel")));
            tooltip.add(class_2561.method_43470("  Max Level: " + data.method_10550("MaxLevel")));
            tooltip.add(class_2561.method_43470("  Shiny Chance: " + data.method_10583("ShinyChance") + "%"));
            tooltip.add(class_2561.method_43470("  Spawn Delay: " + data.method_10550("SpawnDelay")));
            tooltip.add(class_2561.method_43470("  Max Pokémon in Range: " + data.method_10550("MaxPokemonInRange")));
            tooltip.add(class_2561.method_43470("  isAggressive: " + data.method_10577("isAggressive")));

            tooltip.add(class_2561.method_43470("  Spawn Chances:"));
            // Each spawn chance was written as its own int entry in this nested compound, so
            // iterating its keys gives one line per entry, e.g. an entry of 40 shows as "40%"
            // after its key.
            class_2487 chances = data.method_10562("SpawnChances");
            for (String key : chances.method_10541()) {
                tooltip.add(class_2561.method_43470("    " + key + ": " + chances.method_10550(key) + "%"));
            }
        }
    }

    @Override
    public void appendServerData(class_2487 data, BlockAccessor accessor) {
        class_2586 be = accessor.getBlockEntity();
        if (be instanceof CobbleSpawnerBlockEntity spawner) {
            data.method_10569("MinLevel", spawner.getMinLevel());
            data.method_10569("MaxLevel", spawner.getMaxLevel());
            data.method_10548("ShinyChance", spawner.getShinyChance());
            data.method_10569("SpawnDelay", spawner.getSpawnDelay());
            data.method_10569("MaxPokemonInRange", spawner.getMaxPokemonInRange());
            data.method_10556("isAggressive", spawner.isAggressive());

            class_2487 chances = new class_2487();
            // The method reference means getSpawnChances yields String keys with int values; each
            // entry is copied under its own key.
            spawner.getSpawnChances().forEach(chances::method_10569);
            data.method_10566("SpawnChances", chances);
        }
    }

    @Override
    public class_2960 getUid() {
        return class_2960.method_60655("cobblespawns", "spawner");
    }
}
