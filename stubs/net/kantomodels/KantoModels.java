// Stand-in for the Kanto Models mod, another mod of the server: only its Vermilion City gym trash can,
// a plain block with its block item under the id the Lt. Surge puzzle looks for.
package net.kantomodels;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

public final class KantoModels {
    public static final class_2960 TRASH_CAN_ID = class_2960.method_60655("kantomodels", "vermilion_city_gym_trash_can");
    public static final class_2248 TRASH_CAN = class_2378.method_10230(class_7923.field_41175, TRASH_CAN_ID,
            new class_2248(new class_4970.class_2251().method_9629(1.0f, 1.0f)));

    static {
        class_2378.method_10230(class_7923.field_41178, TRASH_CAN_ID, new class_1747(TRASH_CAN, new class_1792.class_1793()));
    }

    private KantoModels() {
    }

    // Host: the mod loads beside this one (loading the class registers its block and item).
    public static void register() {
    }
}
