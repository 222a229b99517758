/*
 * Registers the NPC entity type under the mod's "npc" id, built with NPCEntity's constructor and
 * sized 0.5 by 2 through the builder. registerKantoEntities must run before the type is used.
 */
package net.briretra.cobblekanto.entity;

import net.briretra.cobblekanto.CobbleKanto;
import net.briretra.cobblekanto.entity.custom.NPCEntity;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class CKEntities {


    public static final class_1299<NPCEntity> NPC = class_2378.method_10230(class_7923.field_41177,
            class_2960.method_60655(CobbleKanto.MOD_ID, "npc"), class_1299.class_1300.method_5903(NPCEntity::new, class_1311.field_17715)
                    .method_17687(0.5f, 2f).build());

    /**
     * Calling this forces class loading so the static NPC registration runs, then gives the NPC
     * its default attributes.
     */
    public static void registerKantoEntities(){
        // The attribute set comes from NPCEntity.createNPCAttributes, which sets three attribute
        // values.
        FabricDefaultAttributeRegistry.register(NPC, NPCEntity.createNPCAttributes());
    }
}
