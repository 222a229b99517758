// Stand-in for Cobblemon's PokemonBattle: a registered battle between players and wild/NPC opponents (no battle engine).
package com.cobblemon.mod.common.api.battles.model;

import java.util.List;
import java.util.UUID;
import net.minecraft.class_1297;
import net.minecraft.class_3222;

public class PokemonBattle {
    private final UUID battleId = UUID.randomUUID();
    private final List<class_3222> players;
    private final List<class_1297> opponents;

    /**
     * Built from two plain lists here; Cobblemon's takes a format and two sides.
     */
    public PokemonBattle(List<class_3222> players, List<class_1297> opponents) {
        this.players = List.copyOf(players);
        this.opponents = List.copyOf(opponents);
    }

    public UUID getBattleId() {
        return battleId;
    }

    public List<class_3222> getPlayers() {
        return players;
    }

    public List<class_1297> getOpponents() {
        return opponents;
    }
}
