/*
 * Overrides the item stack's check of which block it may be placed on. Raid orbs may go on any
 * block, and lucky-block items only where the cached-block check passes. Every other stack falls
 * through to the original check.
 */
package net.briretra.cobblekanto.mixin;

import net.briretra.cobblekanto.util.AdventureLuckyBlockAccess;
import net.briretra.cobblekanto.util.AdventureRaidOrbAccess;
import net.minecraft.class_1799;
import net.minecraft.class_2694;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public abstract class AdventureLuckyBlockItemStackMixin {
    @Inject(method = "canPlaceOn", at = @At("HEAD"), cancellable = true)
    private void cobblekanto$allowLuckyBlockPlacementOnlyOnSafeFloor(class_2694 pos, CallbackInfoReturnable<Boolean> cir) {
        class_1799 stack = (class_1799) (Object) this;
        // Raid orbs are tested first, so a stack that matches both helpers is always allowed and
        // the lucky-block check never runs for it.
        if (AdventureRaidOrbAccess.isRaidOrb(stack)) {
            cir.setReturnValue(true);
            return;
        }

        if (AdventureLuckyBlockAccess.isAllowedItem(stack)) {
            cir.setReturnValue(AdventureLuckyBlockAccess.canPlaceLuckyBlockOnCachedBlock(pos));
        }
    }
}
