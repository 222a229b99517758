/*
 * Registers two creative inventory tabs under the mod's namespace: one for the spawner, receiver
 * and orb items, one for the machine and elevator items. Each tab is a static field, so it is
 * registered when the class is first initialised. register() only logs, but calling it is what
 * forces that initialisation.
 */
package net.briretra.cobblekanto.item;

import net.briretra.cobblekanto.CobbleKanto;
import net.briretra.cobblekanto.block.CKBlocks;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class CKItemGroups {
    /**
     * The icon and entries are lambdas, so CKBlocks and CKItems fields are read only when the tab
     * is shown or filled, not while this field is initialised.
     */
    public static final class_1761 KANTOSPAWNS_ITEM_GROUP = class_2378.method_10230(
            class_7923.field_44687,
            class_2960.method_60655(CobbleKanto.MOD_ID, "kanto_spawns"),
            FabricItemGroup.builder()
                    .method_47321(class_2561.method_43471("itemgroup.cobblekanto.kanto_spawns"))
                    .method_47320(() -> new class_1799(CKBlocks.COBBLE_SPAWNER))
                    .method_47317((displayContext, entries) -> {
                        // Entries appear in the order added here: spawner, receiver, then the orbs
                        // with the raid orb last.
                        entries.method_45421(CKBlocks.COBBLE_SPAWNER);

                        entries.method_45421(CKItems.LEGENDARY_RECEIVER_ITEM);

                        entries.method_45421(CKItems.ORB_ARTICUNO);
                        entries.method_45421(CKItems.ORB_ZAPDOS);
                        entries.method_45421(CKItems.ORB_MOLTRES);
                        entries.method_45421(CKItems.ORB_MEWTWO);
                        entries.method_45421(CKItems.ORB_MEW);
                        entries.method_45421(CKItems.ORB_SNORLAX_M);
                        entries.method_45421(CKItems.ORB_SNORLAX_F);
                        entries.method_45421(CKItems.RAID_ORB);
                    })
                    .method_47324());

    /**
     * Same pattern as the first tab; its icon is the machine item, which is also its first entry.
     */
    public static final class_1761 KANTOSCENEBLOCKS_ITEM_GROUP = class_2378.method_10230(
            class_7923.field_44687,
            class_2960.method_60655(CobbleKanto.MOD_ID, "kanto_scene_blocks"),
            FabricItemGroup.builder()
                    .method_47321(class_2561.method_43471("itemgroup.cobblekanto.kanto_scene_blocks"))
                    .method_47320(() -> new class_1799(CKItems.MACHINE_ITEM))
                    .method_47317((displayContext, entries) -> {
                        entries.method_45421(CKItems.MACHINE_ITEM);
                        entries.method_45421(CKItems.BLOCKELEVATOR_ITEM);
                    })
                    .method_47324());

    public static void register() {
        CobbleKanto.LOGGER.info("Registering Item Groups for " + CobbleKanto.MOD_ID);
    }
}
