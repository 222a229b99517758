/*
 * Client-only model layer key for the NPC, pairing the mod's "npc" id with the "main" layer name.
 */
package net.briretra.cobblekanto.entity;

import net.briretra.cobblekanto.CobbleKanto;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_5601;

@Environment(EnvType.CLIENT)
public class KEntityModelLayers {
    public static final class_5601 NPC =
            new class_5601(class_2960.method_60655(CobbleKanto.MOD_ID, "npc"), "main");
}
