/*
 * Builds and animates a player-shaped model for NPCEntity. getTexturedModelData defines six named
 * cubes under one root with player-skin UVs, and the constructor receives the baked root and looks
 * up five of those children by name. The body is drawn but never animated. Each frame, method_2819
 * sets the head and limb angles, and then method_2828 draws the whole tree through the root.
 */
package net.briretra.cobblekanto.entity;

import net.briretra.cobblekanto.entity.custom.NPCEntity;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_583;
import net.minecraft.class_630;

/**
 * The shop NPC: a player-shaped model on a 64x64 player-skin texture. The head follows the look
 * direction and the limbs swing while walking.
 */
@Environment(EnvType.CLIENT)
public class NPCModel extends class_583<NPCEntity> {
    /**
     * Head angles arrive in degrees, so 90° of yaw becomes about 1.571 radians.
     */
    private static final float DEGREES_TO_RADIANS = (float) (Math.PI / 180.0);

    private final class_630 root;
    private final class_630 head;
    private final class_630 rightArm;
    private final class_630 leftArm;
    private final class_630 rightLeg;
    private final class_630 leftLeg;

    public NPCModel(class_630 root) {
        this.root = root;
        // Each name must match a child added in getTexturedModelData. The body is never looked up,
        // since nothing rotates it.
        this.head = root.method_32086("head");
        this.rightArm = root.method_32086("right_arm");
        this.leftArm = root.method_32086("left_arm");
        this.rightLeg = root.method_32086("right_leg");
        this.leftLeg = root.method_32086("left_leg");
    }

    /**
     * Baked for the KEntityModelLayers.NPC layer. UVs follow the player skin layout.
     */
    public static class_5607 getTexturedModelData() {
        class_5609 modelData = new class_5609();
        class_5610 root = modelData.method_32111();
        // The head box spans y -8 to 0 and the body spans y 0 to 12, so the head sits on the body.
        // Arm pivots at x ±5, y 2 hang the arms at the shoulders, and leg pivots at x ±1.9, y 12
        // hang the legs from the body's bottom.
        root.method_32117("head", class_5606.method_32108().method_32101(0, 0)
                .method_32097(-4.0f, -8.0f, -4.0f, 8.0f, 8.0f, 8.0f), class_5603.method_32090(0.0f, 0.0f, 0.0f));
        root.method_32117("body", class_5606.method_32108().method_32101(16, 16)
                .method_32097(-4.0f, 0.0f, -2.0f, 8.0f, 12.0f, 4.0f), class_5603.method_32090(0.0f, 0.0f, 0.0f));
        root.method_32117("right_arm", class_5606.method_32108().method_32101(40, 16)
                .method_32097(-3.0f, -2.0f, -2.0f, 4.0f, 12.0f, 4.0f), class_5603.method_32090(-5.0f, 2.0f, 0.0f));
        // The left limbs use their own UVs at row 48, which need the 64-pixel texture height given
        // at the return.
        root.method_32117("left_arm", class_5606.method_32108().method_32101(32, 48)
                .method_32097(-1.0f, -2.0f, -2.0f, 4.0f, 12.0f, 4.0f), class_5603.method_32090(5.0f, 2.0f, 0.0f));
        root.method_32117("right_leg", class_5606.method_32108().method_32101(0, 16)
                .method_32097(-2.0f, 0.0f, -2.0f, 4.0f, 12.0f, 4.0f), class_5603.method_32090(-1.9f, 12.0f, 0.0f));
        root.method_32117("left_leg", class_5606.method_32108().method_32101(16, 48)
                .method_32097(-2.0f, 0.0f, -2.0f, 4.0f, 12.0f, 4.0f), class_5603.method_32090(1.9f, 12.0f, 0.0f));
        return class_5607.method_32110(modelData, 64, 64);
    }

    @Override
    public void method_2819(NPCEntity entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        head.field_3675 = headYaw * DEGREES_TO_RADIANS;
        head.field_3654 = headPitch * DEGREES_TO_RADIANS;

        // Opposite limbs swing together, as in the vanilla biped walk.
        float swing = (float) Math.cos(limbAngle * 0.6662f) * limbDistance;
        // For example, limbAngle 0 and limbDistance 1 give a swing of 1, so the right leg pitches
        // 1.4 rad, the left leg -1.4, the right arm -1 and the left arm 1. A limbDistance of 0
        // keeps every limb straight.
        rightLeg.field_3654 = swing * 1.4f;
        leftLeg.field_3654 = -swing * 1.4f;
        rightArm.field_3654 = -swing;
        leftArm.field_3654 = swing;
    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        root.method_22699(matrices, vertices, light, overlay, color);
    }
}
