// Stand-in for GeckoLib's GeoRenderProvider: hands out an item's renderer.
package software.bernie.geckolib.animatable.client;

import net.minecraft.class_756;

public interface GeoRenderProvider {
    default class_756 getGeoItemRenderer() {
        return null;
    }
}
