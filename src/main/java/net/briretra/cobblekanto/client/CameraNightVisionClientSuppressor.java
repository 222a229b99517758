/*
 * Once register adds a client tick listener, every tick removes night vision from the local player
 * whenever the config switch is on and the player holds a camera-like item in either hand.
 */
package net.briretra.cobblekanto.client;

import java.util.Locale;

import net.briretra.cobblekanto.config.NightVisionConfig;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public final class CameraNightVisionClientSuppressor {
    private CameraNightVisionClientSuppressor() {
    }

    /**
     * Call this once during client setup, because each call adds another tick listener.
     */
    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(CameraNightVisionClientSuppressor::tick);
    }

    private static void tick(class_310 client) {
        if (client.field_1724 == null) {
            return;
        }

        if (NightVisionConfig.isSuppressWhileHoldingCamera()
                && isHoldingCamera(client.field_1724)
                && client.field_1724.method_6059(class_1294.field_5925)) {
            client.field_1724.method_6016(class_1294.field_5925);
        }
    }

    public static boolean isHoldingCamera(class_746 player) {
        return isCameraItem(player.method_6047()) || isCameraItem(player.method_6079());
    }

    private static boolean isCameraItem(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }

        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        String fullId = id.toString().toLowerCase(Locale.ROOT);
        String path = id.method_12832().toLowerCase(Locale.ROOT);
        // Both ids are lowercased first. An item matches on one of two exact ids, or if its
        // namespace or path contains "camera" or "polaroid". For example, examplemod:old_camera
        // passes on its path.
        return fullId.equals("exposure_polaroid:instant_camera")
                || fullId.equals("minecraft:spyglass")
                || path.contains("camera")
                || path.contains("polaroid")
                || fullId.contains("camera")
                || fullId.contains("polaroid");
    }
}
