/*
 * Changes two player checks for lucky blocks and raid orbs. When the game mode passed in is
 * adventure, breaking is unrestricted for lucky blocks. Placement accepts raid orbs outright and
 * sends lucky-block items through a player-aware check, but only for players who are not
 * spectators and fail the shadowed check. Every other case runs the original code.
 */
package net.briretra.cobblekanto.mixin;

import net.briretra.cobblekanto.util.AdventureLuckyBlockAccess;
import net.briretra.cobblekanto.util.AdventureRaidOrbAccess;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class AdventureLuckyBlockPlayerEntityMixin {
    /**
     * A true result from this shadowed player method makes both placement overrides step aside.
     */
    @Shadow
    public abstract boolean method_7294();

    @Inject(method = "isBlockBreakingRestricted", at = @At("HEAD"), cancellable = true)
    private void cobblekanto$allowLuckyBlockBreaking(class_1937 world, class_2338 pos, class_1934 gameMode, CallbackInfoReturnable<Boolean> cir) {
        // Only adventure mode is affected; in every other mode the vanilla restriction decides.
        if (gameMode != class_1934.field_9216) {
            return;
        }

        // The block state at the position decides. Returning false means "not restricted", so
        // lucky blocks can be broken, while other blocks keep the original answer.
        if (AdventureLuckyBlockAccess.isAllowedBlock(world.method_8320(pos))) {
            cir.setReturnValue(false);
        }
    }

    /**
     * Mirrors the item-stack override, but only for players who are not spectators and cannot
     * modify blocks; otherwise the vanilla check runs.
     */
    @Inject(method = "canPlaceOn", at = @At("HEAD"), cancellable = true)
    private void cobblekanto$allowLuckyBlockPlacementOnlyOnSafeFloor(class_2338 pos, class_2350 direction, class_1799 stack, CallbackInfoReturnable<Boolean> cir) {
        class_1657 player = (class_1657) (Object) this;
        if (!player.method_7325() && !method_7294() && AdventureRaidOrbAccess.isRaidOrb(stack)) {
            cir.setReturnValue(true);
            return;
        }

        if (!player.method_7325() && !method_7294() && AdventureLuckyBlockAccess.isAllowedItem(stack)) {
            // The answer comes from a check given the player's world, the position, the face and
            // the stack, instead of the cached block used by the item-stack override.
            cir.setReturnValue(AdventureLuckyBlockAccess.canPlaceLuckyBlockFromPlayerCheck(player.method_37908(), pos, direction, stack));
        }
    }
}
