// Stand-in for Cobblemon's BattleRegistry: the running battles, found by id or by participating player.
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.entity.npc.NPCEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.class_1297;
import net.minecraft.class_3222;

public final class BattleRegistry {
    public static final BattleRegistry INSTANCE = new BattleRegistry();

    private static final Map<UUID, PokemonBattle> BATTLES = new LinkedHashMap<>();

    private BattleRegistry() {
    }

    public static PokemonBattle getBattle(UUID battleId) {
        return battleId == null ? null : BATTLES.get(battleId);
    }

    public static PokemonBattle getBattleByParticipatingPlayer(class_3222 player) {
        for (PokemonBattle battle : BATTLES.values()) {
            for (class_3222 participant : battle.getPlayers()) {
                if (participant.method_5667().equals(player.method_5667())) {
                    return battle;
                }
            }
        }
        return null;
    }

    // Registers the battle and marks its opponents as in it.
    public static void register(PokemonBattle battle) {
        BATTLES.put(battle.getBattleId(), battle);
        for (class_1297 opponent : battle.getOpponents()) {
            if (opponent instanceof PokemonEntity pokemon) {
                pokemon.setBattleId(battle.getBattleId());
            } else if (opponent instanceof NPCEntity npc) {
                npc.setBattleId(battle.getBattleId());
            }
        }
    }

    public static void closeBattle(PokemonBattle battle) {
        BATTLES.remove(battle.getBattleId());
        for (class_1297 opponent : battle.getOpponents()) {
            if (opponent instanceof PokemonEntity pokemon && battle.getBattleId().equals(pokemon.getBattleId())) {
                pokemon.setBattleId(null);
            } else if (opponent instanceof NPCEntity npc && battle.getBattleId().equals(npc.getBattleId())) {
                npc.setBattleId(null);
            }
        }
    }
}
