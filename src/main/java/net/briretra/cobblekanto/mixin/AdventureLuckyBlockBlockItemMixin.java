/*
 * Intercepts block-item placement at its start. When the lucky-block check rejects the placement
 * context, it returns a fixed result and skips the placement entirely. Otherwise placement runs
 * unchanged.
 */
package net.briretra.cobblekanto.mixin;

import net.briretra.cobblekanto.util.AdventureLuckyBlockAccess;
import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1750;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1747.class)
public abstract class AdventureLuckyBlockBlockItemMixin {
    @Inject(method = "place", at = @At("HEAD"), cancellable = true)
    private void cobblekanto$blockUnsafeLuckyBlockReplacement(class_1750 context, CallbackInfoReturnable<class_1269> cir) {
        // Setting the return value cancels the rest of the method, so nothing is placed when the
        // check fails.
        if (!AdventureLuckyBlockAccess.canPlaceLuckyBlockFromPlacementContext(context)) {
            cir.setReturnValue(class_1269.field_5814);
        }
    }
}
