/*
 * Restricts horse-type land riding. Jumping is always refused. Velocity and speed from the
 * original code are clamped by the land limits in the mount config, using the sprint flag.
 * Velocity also loses any positive vertical part before it is stored in the ride state and
 * returned.
 */
package net.briretra.cobblekanto.mixin;

import com.cobblemon.mod.common.api.riding.behaviour.types.land.HorseBehaviour;
import com.cobblemon.mod.common.api.riding.behaviour.types.land.HorseSettings;
import com.cobblemon.mod.common.api.riding.behaviour.types.land.HorseState;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.briretra.cobblekanto.config.MountConfig;
import net.minecraft.class_1657;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(HorseBehaviour.class)
public abstract class HorseBehaviourMixin {

    @Inject(method = "canJump", at = @At("HEAD"), cancellable = true)
    private void cobblekanto$disableJump(HorseSettings settings, HorseState state, PokemonEntity vehicle, class_1657 driver, CallbackInfoReturnable<Boolean> cir) {
        // Cancelling at the head means the original jump check never runs, whatever the settings
        // or state.
        cir.setReturnValue(false);
    }

    @Inject(method = "velocity", at = @At("RETURN"), cancellable = true)
    private void cobblekanto$clampLandVelocity(HorseSettings settings, HorseState state, PokemonEntity vehicle, class_1657 driver, class_243 input, CallbackInfoReturnable<class_243> cir) {
        class_243 velocity = MountConfig.clampLandVelocity(cir.getReturnValue(), state.getSprinting().get());
        // Drop any upward motion so the mount stays on the ground
        if (velocity != null && velocity.field_1351 > 0.0D) {
            velocity = new class_243(velocity.field_1352, 0.0D, velocity.field_1350);
        }
        state.getRideVelocity().set(velocity, true);
        cir.setReturnValue(velocity);
    }

    @Inject(method = "speed", at = @At("RETURN"), cancellable = true)
    private void cobblekanto$clampLandSpeed(HorseSettings settings, HorseState state, PokemonEntity vehicle, class_1657 driver, CallbackInfoReturnable<Float> cir) {
        cir.setReturnValue(MountConfig.clampLandSpeed(cir.getReturnValue(), state.getSprinting().get()));
    }
}
