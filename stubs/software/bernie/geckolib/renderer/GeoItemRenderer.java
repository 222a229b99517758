// Stand-in for GeckoLib's GeoItemRenderer: an item renderer made from a GeoModel (draws nothing, so the
// model is not kept).
package software.bernie.geckolib.renderer;

import net.minecraft.class_1792;
import net.minecraft.class_756;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class GeoItemRenderer<T extends class_1792 & GeoAnimatable> extends class_756 {
    public GeoItemRenderer(GeoModel<T> model) {
    }
}
