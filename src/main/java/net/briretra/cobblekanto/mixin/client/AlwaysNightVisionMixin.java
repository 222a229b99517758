/*
 * For the entity held in the client's field_1724, getNightVisionStrength returns 1.0 at HEAD and
 * its original body is skipped, while every other entity gets the normal result.
 */
package net.briretra.cobblekanto.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public class AlwaysNightVisionMixin {

    @Inject(method = "getNightVisionStrength", at = @At("HEAD"), cancellable = true)
    private static void cobblekanto$alwaysNightVision(class_1309 entity, float tickDelta, CallbackInfoReturnable<Float> cir) {
        class_310 client = class_310.method_1551();
        // Without a client or field_1724 there is nothing to match, so the call runs unchanged.
        if (client == null || client.field_1724 == null) {
            return;
        }

        // Force night vision brightness for the local player.
        if (entity == client.field_1724) {
            // This also skips later HEAD injectors.
            cir.setReturnValue(1.0F);
        }
    }
}
