// Stand-in for Cobblemon's Learnset: the moves a form learns, by level.
package com.cobblemon.mod.common.api.pokemon.moves;

import com.cobblemon.mod.common.api.moves.MoveTemplate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Learnset {
    private final Map<Integer, List<MoveTemplate>> levelUpMoves = new TreeMap<>();

    public Map<Integer, List<MoveTemplate>> getLevelUpMoves() {
        return levelUpMoves;
    }

    public Learnset add(int level, String... moveNames) {
        for (String name : moveNames) {
            levelUpMoves.computeIfAbsent(level, l -> new ArrayList<>()).add(new MoveTemplate(name));
        }
        return this;
    }
}
