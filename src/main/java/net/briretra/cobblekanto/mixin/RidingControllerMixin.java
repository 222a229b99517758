package net.briretra.cobblekanto.mixin;

import com.cobblemon.mod.common.api.riding.behaviour.RidingController;

import net.briretra.cobblekanto.config.MountConfig;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * When air travel is disabled in the mount config, mounts can never switch into the air.
 */
@Mixin(RidingController.class)
public abstract class RidingControllerMixin {

    @Inject(method = "canTransitionToAir", at = @At("HEAD"), cancellable = true)
    private void cobblekanto$disableAirTransition(class_1309 entity, CallbackInfoReturnable<Boolean> cir) {
        if (!MountConfig.isAllowAir()) {
            cir.setReturnValue(false);
        }
    }
}
