/*
 * Registers three block entity types in the game's block entity registry under this mod's
 * namespace, each linking a block entity constructor to the one block that hosts it. The
 * registrations run in static initializers, so they happen when the class is first loaded.
 */
package net.briretra.cobblekanto.block.entity;

import net.briretra.cobblekanto.CobbleKanto;
import net.briretra.cobblekanto.block.CKBlocks;
import net.briretra.cobblekanto.block.entity.custom.CobbleSpawnerBlockEntity;
import net.briretra.cobblekanto.block.entity.custom.LegendaryReceiverBlockEntity;
import net.briretra.cobblekanto.block.entity.custom.MachineBlockEntity;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class CKBlockEntities {

    public static final class_2591<CobbleSpawnerBlockEntity> COBBLE_SPAWNER_BE = class_2378.method_10230(
            class_7923.field_41181, class_2960.method_60655(CobbleKanto.MOD_ID, "cobble_spawner_be"),
            class_2591.class_2592.method_20528(CobbleSpawnerBlockEntity::new, CKBlocks.COBBLE_SPAWNER)
                    .method_11034(null));

    public static final class_2591<MachineBlockEntity> MACHINE_BE = class_2378.method_10230(
            class_7923.field_41181, class_2960.method_60655(CobbleKanto.MOD_ID, "machine_be"),
            class_2591.class_2592.method_20528(MachineBlockEntity::new, CKBlocks.MACHINE)
                    .method_11034(null));

    public static final class_2591<LegendaryReceiverBlockEntity> LEGENDARY_RECEIVER = class_2378.method_10230(
            class_7923.field_41181, class_2960.method_60655(CobbleKanto.MOD_ID, "legendary_receiver_be"),
            class_2591.class_2592.method_20528(LegendaryReceiverBlockEntity::new, CKBlocks.LEGENDARY_RECEIVER)
                    .method_11034(null));

    /**
     * This method only logs, but calling it during mod setup forces the class to load, so the
     * static registrations above run at that point instead of on first use.
     */
    public static void register() {
        CobbleKanto.LOGGER.info("Registering Block Entities for " + CobbleKanto.MOD_ID);
    }
}
