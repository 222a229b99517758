// Stand-in for Cobblemon's RidingStyle.
package com.cobblemon.mod.common.api.riding;

public enum RidingStyle {
    LAND, LIQUID, AIR
}
