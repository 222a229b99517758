// Stand-in for Cobblemon's BoatState.
package com.cobblemon.mod.common.api.riding.behaviour.types.liquid;

import com.cobblemon.mod.common.api.riding.behaviour.RidingBehaviourState;
import com.cobblemon.mod.common.api.riding.behaviour.SidedRidingState;

public class BoatState extends RidingBehaviourState {
    private final SidedRidingState<Boolean> vehicleSprinting = new SidedRidingState<>(false);

    public SidedRidingState<Boolean> isVehicleSprinting() {
        return vehicleSprinting;
    }
}
