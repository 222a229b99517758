/*
 * Registers this mod's custom blocks in the block registry when the class is first loaded, each
 * built from settings copied from a vanilla block. Only the spawner is also registered as an item,
 * under the same id. The static fields do the registering, so register() matters only because
 * calling it forces this class to load, and it has to be called during mod setup.
 */
package net.briretra.cobblekanto.block;

import net.briretra.cobblekanto.CobbleKanto;
import net.briretra.cobblekanto.block.custom.CobbleSpawnerBlock;
import net.briretra.cobblekanto.block.custom.ElevatorBlock;
import net.briretra.cobblekanto.block.custom.LegendaryReceiverBlock;
import net.briretra.cobblekanto.block.custom.MachineBlock;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

public class CKBlocks {
    /**
     * Creates a block item for the passed block and registers it under "cobblespawner", then
     * registers the block itself under the same id.
     */
    private static class_2248 registerSpawnerBlock(class_2248 block) {
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655(CobbleKanto.MOD_ID, "cobblespawner"),
                new class_1747(block, new class_1792.class_1793()));
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655(CobbleKanto.MOD_ID, "cobblespawner"), block);
    }

    public static final class_2248 COBBLE_SPAWNER = registerSpawnerBlock(new CobbleSpawnerBlock(
            class_4970.class_2251.method_9630(class_2246.field_9987)
    ));

    public static final class_2248 LEGENDARY_RECEIVER = class_2378.method_10230(
            class_7923.field_41175,
            class_2960.method_60655(CobbleKanto.MOD_ID, "legendary_receiver"),
            new LegendaryReceiverBlock(
                    class_4970.class_2251.method_9630(class_2246.field_10540)
                            .method_9629(50.0f, 1200.0f)
            )
    );

    public static final class_2248 MACHINE = class_2378.method_10230(
            class_7923.field_41175,
            class_2960.method_60655(CobbleKanto.MOD_ID, "machine"),
            new MachineBlock(
                    class_4970.class_2251.method_9630(class_2246.field_10126)
                            .method_22488()
            )
    );
    public static final class_2248 BLOCKELEVATOR = class_2378.method_10230(
            class_7923.field_41175,
            class_2960.method_60655(CobbleKanto.MOD_ID, "blockelevator"),
            new ElevatorBlock(
                    class_4970.class_2251.method_9630(class_2246.field_10085)
                            .method_9629(3.0f, 6.0f)
            )
    );
    /**
     * Apart from logging, calling this only ensures the class loads, which runs the static
     * registrations above.
     */
    public static void register() {
        CobbleKanto.LOGGER.info("Registering Blocks for " + CobbleKanto.MOD_ID);
    }
}
