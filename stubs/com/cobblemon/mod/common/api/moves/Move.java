// Stand-in for Cobblemon's Move: one learned move (an instance of a MoveTemplate).
package com.cobblemon.mod.common.api.moves;

public class Move {
    private final MoveTemplate template;

    public Move(MoveTemplate template) {
        this.template = template;
    }

    public String getName() {
        return template.getName();
    }
}
