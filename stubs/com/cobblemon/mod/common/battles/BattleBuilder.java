// Stand-in for Cobblemon's BattleBuilder: starts (registers) a battle when no participant is already in one.
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.entity.npc.NPCEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import java.util.List;
import net.minecraft.class_1297;
import net.minecraft.class_3222;

public final class BattleBuilder {
    public static final BattleBuilder INSTANCE = new BattleBuilder();

    private BattleBuilder() {
    }

    // Player versus a wild Pokémon entity.
    public BattleStartResult pve(class_3222 player, PokemonEntity pokemonEntity) {
        if (pokemonEntity.method_31481() || !pokemonEntity.method_5805()) {
            return BattleStartResult.error("pokemon_unavailable");
        }
        if (BattleRegistry.getBattle(pokemonEntity.getBattleId()) != null) {
            return BattleStartResult.error("pokemon_in_battle");
        }
        return start(player, pokemonEntity);
    }

    // Player versus an NPC.
    public BattleStartResult pvn(class_3222 player, NPCEntity npc) {
        if (npc.isInBattle()) {
            return BattleStartResult.error("npc_in_battle");
        }
        return start(player, npc);
    }

    /**
     * This stub never checks the player's party, so a battle starts even with no usable Pokémon;
     * Cobblemon's builder refuses such a start.
     */
    private BattleStartResult start(class_3222 player, class_1297 opponent) {
        if (BattleRegistry.getBattleByParticipatingPlayer(player) != null) {
            return BattleStartResult.error("player_in_battle");
        }
        PokemonBattle battle = new PokemonBattle(List.of(player), List.of(opponent));
        BattleRegistry.register(battle);
        return BattleStartResult.success(battle);
    }
}
