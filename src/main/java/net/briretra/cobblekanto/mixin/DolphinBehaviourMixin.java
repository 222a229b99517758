/*
 * Post-processes dolphin-type riding the same way as boats, passing the boosting flag where the
 * boat handler passes sprinting. Velocity and speed from the original code go through the liquid
 * limits in the mount config. The clamped velocity is stored back into the ride state before being
 * returned.
 */
package net.briretra.cobblekanto.mixin;

import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.DolphinBehaviour;
import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.DolphinSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.DolphinState;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.briretra.cobblekanto.config.MountConfig;
import net.minecraft.class_1657;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(DolphinBehaviour.class)
public abstract class DolphinBehaviourMixin {

    @Inject(method = "velocity", at = @At("RETURN"), cancellable = true)
    private void cobblekanto$clampLiquidVelocity(DolphinSettings settings, DolphinState state, PokemonEntity vehicle, class_1657 driver, class_243 input, CallbackInfoReturnable<class_243> cir) {
        class_243 velocity = MountConfig.clampLiquidVelocity(cir.getReturnValue(), state.getBoosting().get());
        // Writing the clamped vector to the state first means the stored ride velocity agrees with
        // what callers receive.
        state.getRideVelocity().set(velocity, true);
        cir.setReturnValue(velocity);
    }

    @Inject(method = "speed", at = @At("RETURN"), cancellable = true)
    private void cobblekanto$clampLiquidSpeed(DolphinSettings settings, DolphinState state, PokemonEntity vehicle, class_1657 driver, CallbackInfoReturnable<Float> cir) {
        // Speed is clamped with the same boosting flag and is returned only, not stored.
        cir.setReturnValue(MountConfig.clampLiquidSpeed(cir.getReturnValue(), state.getBoosting().get()));
    }
}
