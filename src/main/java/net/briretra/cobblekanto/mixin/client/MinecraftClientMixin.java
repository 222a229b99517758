/*
 * Replaces updateWindowTitle on the client: each call passes the fixed string CobbleKanto to
 * field_1704.method_24286 and then cancels, so the original title logic never runs.
 */
package net.briretra.cobblekanto.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1041;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public class MinecraftClientMixin {

    /**
     * This shadows the target's own final field_1704, so the injector can reach it without
     * reflection.
     */
    @Shadow
    @Final
    private class_1041 field_1704;

    @Inject(method = "updateWindowTitle", at = @At("HEAD"), cancellable = true)
    private void ck$overrideTitle(CallbackInfo ci) {
        field_1704.method_24286("CobbleKanto");
        ci.cancel();
    }
}
