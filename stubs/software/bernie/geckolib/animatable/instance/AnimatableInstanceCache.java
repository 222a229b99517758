// Stand-in for GeckoLib's AnimatableInstanceCache: an animatable's animation data cache (nothing here
// animates, so it holds nothing).
package software.bernie.geckolib.animatable.instance;

import software.bernie.geckolib.animatable.GeoAnimatable;

public abstract class AnimatableInstanceCache {
    public AnimatableInstanceCache(GeoAnimatable animatable) {
    }
}
