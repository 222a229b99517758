/*
 * Four part constants, and method_15434 returns the same empty string for each.
 */
package net.briretra.cobblekanto.util;

import net.minecraft.class_3542;

public enum MultiblockPart implements class_3542 {
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    TOP_LEFT,
    TOP_RIGHT;

    @Override
    public String method_15434() {
        return "";
    }
}
