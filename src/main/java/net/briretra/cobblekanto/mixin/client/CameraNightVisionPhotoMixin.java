package net.briretra.cobblekanto.mixin.client;

import net.briretra.cobblekanto.client.CameraNightVisionClientSuppressor;
import net.briretra.cobblekanto.config.NightVisionConfig;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * When the local player holds a camera (and the config allows it), night vision strength is forced to 0.
 */
@Environment(EnvType.CLIENT)
@Mixin(value = class_757.class, priority = 500)
public class CameraNightVisionPhotoMixin {

    /**
     * Priority 500 applies this injector before the default-priority ones on the same method;
     * HEAD callbacks run in the order they are applied, so its 0.0 returns before the forced 1.0
     * set elsewhere.
     */
    @Inject(method = "getNightVisionStrength", at = @At("HEAD"), cancellable = true)
    private static void cobblekanto$suppressNightVisionForCamera(class_1309 entity, float tickDelta, CallbackInfoReturnable<Float> cir) {
        class_310 client = class_310.method_1551();
        // Without a client or local player the check cannot run, so vanilla or other injectors
        // decide.
        if (client == null || client.field_1724 == null) return;

        // Only local player
        if (entity != client.field_1724) return;

        // Suppress forced night vision while holding a camera
if (NightVisionConfig.isSuppressWhileHoldingCamera()
    && CameraNightVisionClientSuppressor.isHoldingCamera(client.field_1724)) {
// Only when both the config flag and the held camera agree; otherwise the value set by other
// injectors stays.
cir.setReturnValue(0.0F);
}
    }
}
