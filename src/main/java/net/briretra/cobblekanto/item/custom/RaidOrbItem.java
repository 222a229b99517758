/*
 * Turns a raid orb used on a block into a spawned Pokémon and a battle. On the server, the use
 * handler reads RaidOrbData from the stack, refuses unbound orbs and players already in battle,
 * picks a spot beside the clicked face, builds the Pokémon from the data's command text with a
 * species, level and shiny fallback, tags and spawns it, then hands it to RaidOrbBattleManager.
 * The orb is consumed only once the battle is started or scheduled; if that fails the spawned
 * entity is removed. The tooltip shows the bound data or an unbound note.
 */
package net.briretra.cobblekanto.item.custom;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Optional;

import net.briretra.cobblekanto.CobbleKanto;
import net.briretra.cobblekanto.raids.RaidOrbBattleManager;
import net.briretra.cobblekanto.raids.RaidOrbData;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;

import org.jetbrains.annotations.Nullable;

public class RaidOrbItem extends class_1792 {
    /**
     * Base of the tags put on spawned raid Pokémon; the owner tag appends "_owner_" and the
     * player's id to it.
     */
    private static final String RAID_ORB_TAG = "cobblekanto_raid_orb";

    public RaidOrbItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        // The client returns at once with the same result most server outcomes give, so only the
        // server spawns Pokémon and starts battles.
        if (context.method_8045().method_8608()) {
            return class_1269.field_5812;
        }

        class_1657 playerEntity = context.method_8036();
        // Only a server player can take part in a battle; any other user gets the one different
        // result this method returns.
        if (!(playerEntity instanceof class_3222 player)) {
            return class_1269.field_5811;
        }

        class_1799 stack = context.method_8041();
        // An orb without readable data is refused before anything spawns, and the stack is left as
        // it is.
        Optional<RaidOrbData> maybeData = RaidOrbData.fromStack(stack);
        if (maybeData.isEmpty()) {
            player.method_7353(class_2561.method_43471("message.cobblekanto.raid_orb.invalid").method_27692(class_124.field_1061), true);
            return class_1269.field_5812;
        }

        // Checked before spawning so a player already in a battle never leaves a stray Pokémon
        // behind.
        if (BattleRegistry.getBattleByParticipatingPlayer(player) != null) {
            player.method_7353(class_2561.method_43471("message.cobblekanto.raid_orb.player_in_battle").method_27692(class_124.field_1061), true);
            return class_1269.field_5812;
        }

        RaidOrbData data = maybeData.get();
        class_3218 world = (class_3218) context.method_8045();
        class_243 spawnPos = resolveSpawnPos(world, context);
        PokemonEntity pokemon = spawnRaidPokemon(world, player, spawnPos, data);
        if (pokemon == null) {
            player.method_7353(class_2561.method_43471("message.cobblekanto.raid_orb.spawn_failed").method_27692(class_124.field_1061), true);
            return class_1269.field_5812;
        }

        // On failure the entity just spawned is discarded, and the orb is kept because consumption
        // comes after this check.
        if (!RaidOrbBattleManager.startOrSchedule(world, player, pokemon)) {
            player.method_7353(class_2561.method_43471("message.cobblekanto.raid_orb.battle_failed").method_27692(class_124.field_1061), true);
            pokemon.method_31472();
            return class_1269.field_5812;
        }

        // Reached only after spawn and battle setup both succeeded, so every failure path above
        // leaves the stack untouched.
        if (!player.method_7337()) {
            stack.method_7934(1);
        }

        player.method_7353(class_2561.method_43469("message.cobblekanto.raid_orb.spawned", data.displayName(), data.level()).method_27692(class_124.field_1065), false);
        return class_1269.field_5812;
    }

    @Nullable
    private PokemonEntity spawnRaidPokemon(class_3218 world, class_3222 player, class_243 spawnPos, RaidOrbData data) {
        try {
            PokemonProperties props = createPokemonProperties(data);
            if (props == null) {
                return null;
            }

            PokemonEntity entity = props.createEntity(world, null);
            if (entity == null) {
                return null;
            }

            // The moveset is set up before the entity is placed and spawned; it has its own try,
            // so a failure there only logs and the spawn goes on.
            initializeRaidOrbMoveset(entity.getPokemon());

            // Placed at spawnPos with the player's heading turned by 180 degrees and zero pitch,
            // so it faces the player.
            entity.method_5808(spawnPos.field_1352, spawnPos.field_1351, spawnPos.field_1350, player.method_36454() + 180.0F, 0.0F);
            entity.method_5875(false);
            entity.method_18800(0.0, 0.0, 0.0);
            entity.method_5684(true);
            // Two tags record that the entity came from an orb and which player used it, e.g.
            // cobblekanto_raid_orb plus cobblekanto_raid_orb_owner_ followed by the player's id.
            entity.method_5780(RAID_ORB_TAG);
            entity.method_5780(RAID_ORB_TAG + "_owner_" + player.method_5845());
            entity.method_5943(world, world.method_8404(entity.method_24515()), class_3730.field_16462, null);

            if (world.method_8649(entity)) {
                return entity;
            }
            return null;
        } catch (Throwable throwable) {
            CobbleKanto.LOGGER.warn("Raid Orb failed to spawn {} Lv. {} for {}.", data.species(), data.level(), player.method_7334().getName(), throwable);
            return null;
        }
    }

    private void initializeRaidOrbMoveset(@Nullable Pokemon pokemon) {
        if (pokemon == null) {
            return;
        }

        try {
            pokemon.initializeMoveset(false);
        } catch (Throwable throwable) {
            CobbleKanto.LOGGER.warn("Raid Orb could not initialize generated Pokémon moveset.", throwable);
        }
    }

    @Nullable
    private PokemonProperties createPokemonProperties(RaidOrbData data) {
        String pokemonPropertiesText = data.toPokemonCommandArguments();
        PokemonProperties parsed = parseCobblemonPokemonProperties(pokemonPropertiesText);
        if (parsed != null) {
            return parsed;
        }

        try {
            PokemonProperties fallback = new PokemonProperties();
            fallback.setSpecies(data.species());
            fallback.setLevel(data.level());
            fallback.setShiny(data.shiny());
            return fallback;
        } catch (Throwable throwable) {
            CobbleKanto.LOGGER.warn("Raid Orb could not create fallback Pokémon properties for {}.", pokemonPropertiesText, throwable);
            return null;
        }
    }

    @Nullable
    private PokemonProperties parseCobblemonPokemonProperties(String pokemonPropertiesText) {
        if (pokemonPropertiesText == null || pokemonPropertiesText.isBlank()) {
            return null;
        }

        try {
            // Looked up by reflection so parsing works whether parse is exposed as a static method
            // or only on the Kotlin companion object.
            Method staticParse = PokemonProperties.class.getMethod("parse", String.class);
            Object parsed = staticParse.invoke(null, pokemonPropertiesText);
            return parsed instanceof PokemonProperties props ? props : null;
        } catch (NoSuchMethodException ignored) {
            return parseCobblemonPokemonPropertiesFromCompanion(pokemonPropertiesText);
        } catch (Throwable ignored) {
            return null;
        }
    }

    @Nullable
    private PokemonProperties parseCobblemonPokemonPropertiesFromCompanion(String pokemonPropertiesText) {
        try {
            // Reads the static Companion field and calls parse on it; a missing field or method,
            // or a result that is not properties, gives null.
            Object companion = PokemonProperties.class.getField("Companion").get(null);
            Method companionParse = companion.getClass().getMethod("parse", String.class);
            Object parsed = companionParse.invoke(companion, pokemonPropertiesText);
            return parsed instanceof PokemonProperties props ? props : null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Prefers the block beside the clicked face, else the block above the clicked one, and centres
     * the result horizontally, 0.05 above the block floor. Example: clicking the top of (10, 64,
     * -3) gives (10, 65, -3), and if that space is usable the Pokémon spawns at (10.5, 65.05,
     * -2.5).
     */
    private class_243 resolveSpawnPos(class_3218 world, class_1838 context) {
        class_2338 clickedPos = context.method_8037();
        class_2350 side = context.method_8038();
        class_2338 preferred = clickedPos.method_10093(side);

        class_2338 spawnBlockPos = isSpawnSpaceUsable(world, preferred) ? preferred : clickedPos.method_10084();
        if (!isSpawnSpaceUsable(world, spawnBlockPos)) {
            spawnBlockPos = clickedPos.method_10093(class_2350.field_11036);
        }

        return new class_243(spawnBlockPos.method_10263() + 0.5, spawnBlockPos.method_10264() + 0.05, spawnBlockPos.method_10260() + 0.5);
    }

    private boolean isSpawnSpaceUsable(class_1937 world, class_2338 pos) {
        return world.method_8320(pos).method_26215() || world.method_8320(pos).method_45474();
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        Optional<RaidOrbData> maybeData = RaidOrbData.fromStack(stack);
        if (maybeData.isEmpty()) {
            tooltip.add(class_2561.method_43471("tooltip.cobblekanto.raid_orb.unbound").method_27692(class_124.field_1080));
            tooltip.add(class_2561.method_43471("tooltip.cobblekanto.raid_orb.use").method_27692(class_124.field_1063));
            return;
        }

        RaidOrbData data = maybeData.get();
        tooltip.add(class_2561.method_43469("tooltip.cobblekanto.raid_orb.pokemon", data.displayName()).method_27692(class_124.field_1075));
        tooltip.add(class_2561.method_43469("tooltip.cobblekanto.raid_orb.level", data.level()).method_27692(class_124.field_1054));
        if (data.shiny()) {
            tooltip.add(class_2561.method_43471("tooltip.cobblekanto.raid_orb.shiny").method_27692(class_124.field_1076));
        }
        // Blank gender and empty aspects count as unset and add no line.
        if (!data.gender().isBlank()) {
            tooltip.add(class_2561.method_43469("tooltip.cobblekanto.raid_orb.gender", data.gender()).method_27692(class_124.field_1080));
        }
        if (!data.aspects().isEmpty()) {
            tooltip.add(class_2561.method_43469("tooltip.cobblekanto.raid_orb.aspects", data.aspectsDisplay()).method_27692(class_124.field_1080));
        }
        tooltip.add(class_2561.method_43471("tooltip.cobblekanto.raid_orb.use").method_27692(class_124.field_1063));
    }
}
