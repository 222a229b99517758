/*
 * Rewrites the result of SubmarineBehaviour's velocity so that every value it returns first passes
 * through MountConfig.clampLiquidVelocity.
 */
package net.briretra.cobblekanto.mixin;

import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.SubmarineBehaviour;

import net.briretra.cobblekanto.config.MountConfig;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SubmarineBehaviour.class)
public abstract class SubmarineBehaviourMixin {

    @Inject(method = "velocity", at = @At("RETURN"), cancellable = true)
    private void cobblekanto$clampLiquidVelocity(CallbackInfoReturnable<class_243> cir) {
        // RETURN catches each return point, and setReturnValue works only because the injector is
        // cancellable.
        cir.setReturnValue(MountConfig.clampLiquidVelocity(cir.getReturnValue()));
    }
}
