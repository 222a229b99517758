// Stand-in for GeckoLib's AnimatableManager: creating one has the animatable register its controllers.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {
    public AnimatableManager(GeoAnimatable animatable) {
        animatable.registerControllers(new ControllerRegistrar());
    }

    public static final class ControllerRegistrar {
        ControllerRegistrar() {
        }

        public ControllerRegistrar add(AnimationController<?>... controllers) {
            return this;
        }
    }
}
