/*
 * Forces getNightVisionStrength to report 1.0 for the entity stored in the client's field_1724 by
 * answering at HEAD, which skips the method's own calculation; other entities fall through to it.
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
public class GameRendererNightVisionMixin {

    @Inject(method = "getNightVisionStrength", at = @At("HEAD"), cancellable = true)
    private static void cobblekanto$forceNightVisionStrength(class_1309 entity, float tickDelta, CallbackInfoReturnable<Float> cir) {
        class_310 client = class_310.method_1551();
        // A null client or field_1724 means no entity can match, so the vanilla value is kept.
        if (client == null || client.field_1724 == null) return;

        // Force full night vision strength only for the local player
        if (entity == client.field_1724) {
            cir.setReturnValue(1.0f);
        }
    }
}
