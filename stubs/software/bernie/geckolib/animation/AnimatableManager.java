// Stand-in for GeckoLib's AnimatableManager: only its ControllerRegistrar, which takes the controllers an
// animatable registers (nothing here animates, so none are kept).
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {
    public static final class ControllerRegistrar {
        public ControllerRegistrar add(AnimationController<?>... controllers) {
            return this;
        }
    }
}
