/*
 * Once the player list's render finishes, passes its draw context and scaled window width to
 * TabOverlayHud.render, drawing over the list.
 */
package net.briretra.cobblekanto.mixin.client;

import net.briretra.cobblekanto.client.TabOverlayHud;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_332;
import net.minecraft.class_355;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_355.class)
public class PlayerListHudMixin {

    /**
     * TAIL covers only the method's final return, so an early return from render skips the
     * overlay.
     */
    @Inject(method = "render", at = @At("TAIL"))
    private void ck$renderTabOverlayLogo(class_332 context, int scaledWindowWidth, class_269 scoreboard, class_266 objective, CallbackInfo ci) {
        TabOverlayHud.render(context, scaledWindowWidth);
    }
}
