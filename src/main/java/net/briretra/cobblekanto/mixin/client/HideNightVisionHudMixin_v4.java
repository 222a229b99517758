/*
 * Cancels renderStatusEffectOverlay whenever the client's field_1724 passes method_6059 with
 * class_1294.field_5925, so none of that method's drawing happens that frame.
 */
package net.briretra.cobblekanto.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_329;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public class HideNightVisionHudMixin_v4 {

    /**
     * require = 0 lets loading go on if this target method is not found.
     */
    @Inject(method = "renderStatusEffectOverlay", at = @At("HEAD"), cancellable = true, require = 0)
    private void cobblekanto$hideNightVisionHud(CallbackInfo ci) {
        class_1657 player = class_310.method_1551().field_1724;
        // If field_1724 is null the overlay draws as usual.
        if (player == null) return;

        if (player.method_6059(class_1294.field_5925)) {
            ci.cancel();
        }
    }
}
