// Stand-in for Cobblemon's MoveSet: four move slots.
package com.cobblemon.mod.common.api.moves;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MoveSet {
    private final Move[] moves = new Move[4];

    public void clear() {
        Arrays.fill(moves, null);
    }

    public void setMove(int index, Move move) {
        moves[index] = move;
    }

    public Move get(int index) {
        return moves[index];
    }

    // Real Cobblemon pushes the change to clients here; nothing to do in this host.
    public void update() {
    }

    // The filled slots, in order.
    public List<Move> getMoves() {
        List<Move> list = new ArrayList<>();
        for (Move move : moves) {
            if (move != null) {
                list.add(move);
            }
        }
        return list;
    }
}
