/*
 * Client renderer for NPCEntity that bakes an NPCModel from the KEntityModelLayers.NPC layer. It
 * gives every NPC the same texture and scales it down before the parent class draws it.
 */
package net.briretra.cobblekanto.entity;

import net.briretra.cobblekanto.CobbleKanto;
import net.briretra.cobblekanto.entity.custom.NPCEntity;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_927;

@Environment(EnvType.CLIENT)
public class NPCRenderer extends class_927<NPCEntity, NPCModel> {
    public NPCRenderer(class_5617.class_5618 context) {
        super(context, new NPCModel(context.method_32167(KEntityModelLayers.NPC)), .5f);
    }

    @Override
    public class_2960 method_3931(NPCEntity entity) {
        // The path does not depend on the entity, so each NPC shares this one texture.
        return class_2960.method_60655(CobbleKanto.MOD_ID,"textures/entity/npc/default.png");
    }

    @Override
    public void method_4054(NPCEntity mobEntity, float yaw, float tickDelta, class_4587 matrixStack,
                       class_4597 vertexConsumerProvider, int light) {
        // Scaling the matrix stack before calling super draws the whole model at 0.95 of its size
        // on all three axes.
        matrixStack.method_22905(0.95F, 0.95F,0.95F);

        super.method_4054(mobEntity, yaw, tickDelta, matrixStack, vertexConsumerProvider, light);
    }
}
