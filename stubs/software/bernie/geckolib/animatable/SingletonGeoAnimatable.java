// Stand-in for GeckoLib's SingletonGeoAnimatable: one animatable instance shared by every use (e.g. all stacks of an item).
package software.bernie.geckolib.animatable;

import java.util.function.Consumer;

import software.bernie.geckolib.animatable.client.GeoRenderProvider;

public interface SingletonGeoAnimatable extends GeoAnimatable {
    /**
     * Empty here; GeckoLib records the animatable so its animations can be synced.
     */
    static void registerSyncedAnimatable(GeoAnimatable animatable) {
    }

    default void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
    }
}
