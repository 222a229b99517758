// Stand-in for Cobblemon's RidingBehaviourState: the ride velocity shared by all behaviour states.
package com.cobblemon.mod.common.api.riding.behaviour;

import net.minecraft.class_243;

public class RidingBehaviourState {
    private final SidedRidingState<class_243> rideVelocity = new SidedRidingState<>(new class_243(0.0, 0.0, 0.0));

    public SidedRidingState<class_243> getRideVelocity() {
        return rideVelocity;
    }
}
