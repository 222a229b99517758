// Stand-in for Cobblemon's MoveSet: a Pokémon's four move slots (the moves are not kept: nothing here
// reads them back).
package com.cobblemon.mod.common.api.moves;

public class MoveSet {
    public void clear() {
    }

    public void setMove(int index, Move move) {
    }

    // Real Cobblemon pushes the change to clients here; nothing to do in this host.
    public void update() {
    }
}
