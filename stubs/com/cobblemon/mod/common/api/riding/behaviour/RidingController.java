// Stand-in for Cobblemon's RidingController: a mount's current riding context.
package com.cobblemon.mod.common.api.riding.behaviour;

import net.minecraft.class_1309;

public class RidingController {
    private ActiveRidingContext context;

    public ActiveRidingContext getContext() {
        return context;
    }

    public boolean canTransitionToAir(class_1309 entity) {
        return true;
    }
}
