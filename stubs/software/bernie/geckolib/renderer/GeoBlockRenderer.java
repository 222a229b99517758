// Stand-in for GeckoLib's GeoBlockRenderer: a block entity renderer made from a GeoModel (draws nothing,
// so the model is not kept).
package software.bernie.geckolib.renderer;

import net.minecraft.class_2586;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_827;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class GeoBlockRenderer<T extends class_2586 & GeoAnimatable> implements class_827<T> {
    public GeoBlockRenderer(GeoModel<T> model) {
    }

    @Override
    public void method_3569(T animatable, float partialTick, class_4587 poseStack, class_4597 bufferSource, int packedLight, int packedOverlay) {
    }
}
