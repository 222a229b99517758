// Stand-in for GeckoLib's AnimationState: what a controller's handler sees (nothing here runs handlers).
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationState<T extends GeoAnimatable> {
    // Sets the animation and continues (nothing here plays it).
    public PlayState setAndContinue(RawAnimation animation) {
        return PlayState.CONTINUE;
    }
}
