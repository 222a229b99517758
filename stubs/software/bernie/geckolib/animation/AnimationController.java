// Stand-in for GeckoLib's AnimationController: takes a name, a transition time and the handler that picks
// the animation (nothing here animates, so none is kept or run).
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
    public AnimationController(T animatable, AnimationStateHandler<T> handler) {
    }

    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
