// Stand-in for GeckoLib's AnimationState: what a controller's handler sees.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationState<T extends GeoAnimatable> {
    private final T animatable;
    private final AnimationController<T> controller;

    public AnimationState(T animatable, AnimationController<T> controller) {
        this.animatable = animatable;
        this.controller = controller;
    }

    // Sets the animation (kept going if it is already the current one) and continues.
    public PlayState setAndContinue(RawAnimation animation) {
        if (!animation.equals(controller.currentAnimation)) {
            controller.setAnimation(animation);
        }
        return PlayState.CONTINUE;
    }
}
