// Stand-in for Cobblemon's FormData: a species form (only its learnset here).
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.moves.Learnset;

public class FormData {
    private final Learnset moves;

    public FormData(Learnset moves) {
        this.moves = moves;
    }

    public Learnset getMoves() {
        return moves;
    }
}
