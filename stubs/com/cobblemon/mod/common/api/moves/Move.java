// Stand-in for Cobblemon's Move: one learned move (an instance of a MoveTemplate).
package com.cobblemon.mod.common.api.moves;

public class Move {
}
