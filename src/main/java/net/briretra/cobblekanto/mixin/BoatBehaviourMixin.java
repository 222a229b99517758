/*
 * Post-processes boat-type riding after the original velocity and speed are computed. Each result
 * is passed through the liquid limits in the mount config together with the vehicle's sprint flag.
 * The clamped velocity is also written into the ride state, so the stored velocity matches what
 * the method returns.
 */
package net.briretra.cobblekanto.mixin;

import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.BoatBehaviour;
import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.BoatSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.liquid.BoatState;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.briretra.cobblekanto.config.MountConfig;
import net.minecraft.class_1657;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BoatBehaviour.class)
public abstract class BoatBehaviourMixin {

    @Inject(method = "velocity", at = @At("RETURN"), cancellable = true)
    private void cobblekanto$clampLiquidVelocity(BoatSettings settings, BoatState state, PokemonEntity vehicle, class_1657 driver, class_243 input, CallbackInfoReturnable<class_243> cir) {
        class_243 velocity = MountConfig.clampLiquidVelocity(cir.getReturnValue(), state.isVehicleSprinting().get());
        // Storing the clamped vector keeps later reads of the ride velocity equal to the returned
        // value rather than the unclamped original.
        state.getRideVelocity().set(velocity, true);
        cir.setReturnValue(velocity);
    }

    @Inject(method = "speed", at = @At("RETURN"), cancellable = true)
    private void cobblekanto$clampLiquidSpeed(BoatSettings settings, BoatState state, PokemonEntity vehicle, class_1657 driver, CallbackInfoReturnable<Float> cir) {
        // Speed gets the same clamp with the same sprint flag, but it is only returned, not stored
        // in the state.
        cir.setReturnValue(MountConfig.clampLiquidSpeed(cir.getReturnValue(), state.isVehicleSprinting().get()));
    }
}
