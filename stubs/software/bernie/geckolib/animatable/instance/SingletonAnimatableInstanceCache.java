// Stand-in for GeckoLib's SingletonAnimatableInstanceCache: the cache of a single animatable shared by
// every use (holds nothing here).
package software.bernie.geckolib.animatable.instance;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class SingletonAnimatableInstanceCache extends AnimatableInstanceCache {
    public SingletonAnimatableInstanceCache(GeoAnimatable animatable) {
        super(animatable);
    }
}
