// Stand-in for Cobblemon's HorseState.
package com.cobblemon.mod.common.api.riding.behaviour.types.land;

import com.cobblemon.mod.common.api.riding.behaviour.RidingBehaviourState;
import com.cobblemon.mod.common.api.riding.behaviour.SidedRidingState;

public class HorseState extends RidingBehaviourState {
    private final SidedRidingState<Boolean> sprinting = new SidedRidingState<>(false);

    public SidedRidingState<Boolean> getSprinting() {
        return sprinting;
    }
}
