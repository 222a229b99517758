/*
 * Clamps the cart-style mount's computed velocity with the land limits of the mount config after
 * the original method returns.
 */
package net.briretra.cobblekanto.mixin;

import com.cobblemon.mod.common.api.riding.behaviour.types.land.MinekartBehaviour;

import net.briretra.cobblekanto.config.MountConfig;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MinekartBehaviour.class)
public abstract class MinekartBehaviourMixin {

    @Inject(method = "velocity", at = @At("RETURN"), cancellable = true)
    private void cobblekanto$clampLandVelocity(CallbackInfoReturnable<class_243> cir) {
        // Uses the single-argument clamp, because this handler receives no ride state and so has
        // no sprint flag to pass.
        cir.setReturnValue(MountConfig.clampLandVelocity(cir.getReturnValue()));
    }
}
