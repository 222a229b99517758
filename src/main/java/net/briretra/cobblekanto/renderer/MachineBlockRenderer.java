/*
 * Draws machine block entities through GeckoLib, skipping every SIDE part of the multiblock and
 * turning the model to match the block state's FACING value before the parent renderer draws it.
 * The rotation is applied to the pose stack passed in, so it affects what the parent then draws
 * with that stack.
 */
package net.briretra.cobblekanto.renderer;

import net.briretra.cobblekanto.block.custom.MachineBlock;
import net.briretra.cobblekanto.block.entity.custom.MachineBlockEntity;
import net.briretra.cobblekanto.model.MachineBlockModel;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2350;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

@Environment(EnvType.CLIENT)
public class MachineBlockRenderer extends GeoBlockRenderer<MachineBlockEntity> {
    public MachineBlockRenderer(class_5614.class_5615 context) {
        super(new MachineBlockModel());
    }

    /**
     * The PART check comes first so side parts return before the pose stack is touched; only the
     * remaining parts get rotated and drawn.
     */
    @Override
    public void method_3569(MachineBlockEntity animatable, float partialTick, class_4587 poseStack, class_4597 bufferSource, int packedLight, int packedOverlay) {
        // Side parts of the multiblock are not rendered
        if (animatable.method_11010().method_11654(MachineBlock.PART) == MachineBlock.MultiblockPart.SIDE) {
            return;
        }

        class_2350 facing = animatable.method_11010().method_11654(MachineBlock.FACING);
        applyRotation(poseStack, facing);

        super.method_3569(animatable, partialTick, poseStack, bufferSource, packedLight, packedOverlay);
    }

    /**
     * Pivots on x=0.5, z=0.5 so the model turns in place inside its block instead of swinging
     * around the block's corner; facings outside the four listed, such as up or down, get no
     * rotation and the two translations cancel out.
     */
    private void applyRotation(class_4587 poseStack, class_2350 facing) {
        // Move to the center of the block for rotation
        poseStack.method_22904(0.5, 0.0, 0.5);

        switch (facing) {
            case field_11043: // North
                poseStack.method_22907(class_7833.field_40716.rotationDegrees(0));
                break;
            case field_11034: // East
                poseStack.method_22907(class_7833.field_40716.rotationDegrees(90));
                break;
            case field_11035: // South
                poseStack.method_22907(class_7833.field_40716.rotationDegrees(180));
                break;
            case field_11039: // West
                poseStack.method_22907(class_7833.field_40716.rotationDegrees(270));
                break;
        }

        // Move back
        poseStack.method_22904(-0.5, 0.0, -0.5);
    }
}
