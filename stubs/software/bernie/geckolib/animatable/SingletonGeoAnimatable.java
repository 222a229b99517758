// Stand-in for GeckoLib's SingletonGeoAnimatable: one animatable instance shared by every use (e.g. all stacks of an item).
package software.bernie.geckolib.animatable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import software.bernie.geckolib.animatable.client.GeoRenderProvider;

public interface SingletonGeoAnimatable extends GeoAnimatable {
    List<GeoAnimatable> SYNCED = new ArrayList<>();

    static void registerSyncedAnimatable(GeoAnimatable animatable) {
        SYNCED.add(animatable);
    }

    // Host: the animatables registered for syncing
    static List<GeoAnimatable> syncedAnimatables() {
        return Collections.unmodifiableList(SYNCED);
    }

    default void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
    }
}
