/*
 * Rewrites the result of VehicleBehaviour's velocity so that every value it returns is replaced by
 * MountConfig.clampLandVelocity applied to it.
 */
package net.briretra.cobblekanto.mixin;

import com.cobblemon.mod.common.api.riding.behaviour.types.land.VehicleBehaviour;

import net.briretra.cobblekanto.config.MountConfig;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(VehicleBehaviour.class)
public abstract class VehicleBehaviourMixin {

    @Inject(method = "velocity", at = @At("RETURN"), cancellable = true)
    private void cobblekanto$clampLandVelocity(CallbackInfoReturnable<class_243> cir) {
        // cancellable = true is what allows setReturnValue to replace the vector computed by
        // velocity.
        cir.setReturnValue(MountConfig.clampLandVelocity(cir.getReturnValue()));
    }
}
