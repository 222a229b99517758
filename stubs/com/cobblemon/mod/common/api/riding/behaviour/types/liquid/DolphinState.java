// Stand-in for Cobblemon's DolphinState.
package com.cobblemon.mod.common.api.riding.behaviour.types.liquid;

import com.cobblemon.mod.common.api.riding.behaviour.RidingBehaviourState;
import com.cobblemon.mod.common.api.riding.behaviour.SidedRidingState;

public class DolphinState extends RidingBehaviourState {
    private final SidedRidingState<Boolean> boosting = new SidedRidingState<>(false);

    public SidedRidingState<Boolean> getBoosting() {
        return boosting;
    }
}
