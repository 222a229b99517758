/*
 * Recognises the mod's raid orb by comparing a stack's item registry id with MOD_ID:raid_orb; null
 * and empty stacks never match.
 */
package net.briretra.cobblekanto.util;

import net.briretra.cobblekanto.CobbleKanto;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class AdventureRaidOrbAccess {

    // Matched by registry id instead of referencing the orb item class directly.
    private static final class_2960 RAID_ORB_ID = class_2960.method_60655(CobbleKanto.MOD_ID, "raid_orb");

    private AdventureRaidOrbAccess() {
    }

    public static boolean isRaidOrb(class_1799 stack) {
        return stack != null
                && !stack.method_7960()
                && RAID_ORB_ID.equals(class_7923.field_41178.method_10221(stack.method_7909()));
    }
}
