package net.briretra.cobblekanto.mixin;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.briretra.cobblekanto.config.MountConfig;
import net.minecraft.class_1297;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets the mount config switch off riding by players entirely. Other passengers are not affected.
 */
@Mixin(PokemonEntity.class)
public abstract class PokemonEntityMountMixin {

    @Inject(method = "canAddPassenger", at = @At("HEAD"), cancellable = true)
    private void cobblekanto$blockPlayerMount(class_1297 passenger, CallbackInfoReturnable<Boolean> cir) {
        if (passenger instanceof class_1657 && !MountConfig.isEnabled()) {
            cir.setReturnValue(false);
        }
    }
}
