/*
 * Skips drawStatusEffects on this screen whenever the client's field_1724 passes method_6059 with
 * class_1294.field_5925; the check is made again on each call, so drawing resumes once it fails.
 */
package net.briretra.cobblekanto.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1294;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_485;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_485.class)
public class HideNightVisionInventoryMixin_v4 {

    /**
     * With require = 0, a missing target method is skipped instead of failing the load.
     */
    @Inject(method = "drawStatusEffects", at = @At("HEAD"), cancellable = true, require = 0)
    private void cobblekanto$hideNightVisionCard(CallbackInfo ci) {
        class_1657 player = class_310.method_1551().field_1724;
        if (player == null) return;

        if (player.method_6059(class_1294.field_5925)) {
            ci.cancel();
        }
    }
}
