/*
 * Keeps night vision on server players. A player without the NightVisionCommand opt-out tag gets a
 * 1200-tick effect whenever theirs is missing or below 400 ticks. This happens on join, on
 * respawn, and every 20th server tick. On every tick, the effect is instead removed from a player
 * who is in the kantobiomes Zapdos biome or, when the config allows it, holds a camera-like item.
 */
package net.briretra.cobblekanto.events;

import java.util.Locale;

import net.briretra.cobblekanto.command.NightVisionCommand;
import net.briretra.cobblekanto.config.NightVisionConfig;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_1959;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class PlayerEvents {
    private static final class_5321<class_1959> ZAPDOS_BIOME = class_5321.method_29179(
            class_7924.field_41236,
            class_2960.method_60655("kantobiomes", "kantobiomes_zapdos")
    );
    /**
     * Both the check interval and the two derived constants count in ticks: 20 * 60 = 1200 for the
     * duration and 20 * 20 = 400 for the refresh threshold.
     */
    private static final int CHECK_INTERVAL_TICKS = 20;
    private static final int NIGHT_VISION_DURATION_TICKS = 20 * 60;
    private static final int NIGHT_VISION_REFRESH_THRESHOLD_TICKS = 20 * 20;

    public static void register() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                applyIfEnabled(handler.field_14140));

        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) ->
                applyIfEnabled(newPlayer));

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Only ticks whose counter is a multiple of 20 may add the effect, while removal below
            // runs on every tick. This makes entering the biome or picking up a camera take effect
            // immediately.
            boolean shouldCheck = server.method_3780() % CHECK_INTERVAL_TICKS == 0;
            for (class_3222 player : server.method_3760().method_14571()) {
                // Players for whom method_7325 is true are left untouched.
                if (player.method_7325()) {
                    continue;
                }
                class_1293 nightVision = player.method_6112(class_1294.field_5925);
                if (shouldSuppressNightVision(player)) {
                    if (nightVision != null) {
                        player.method_6016(class_1294.field_5925);
                    }
                    // A suppressed player skips the refresh, so an effect removed this tick is not
                    // re-added.
                    continue;
                }
                if (!shouldCheck) {
                    continue;
                }
                boolean playerDisabled = player.method_5752().contains(NightVisionCommand.NV_OFF_TAG);
                // Not opted out, and the effect is missing or below the refresh threshold.
                if (!playerDisabled
                        && (nightVision == null || nightVision.method_5584() < NIGHT_VISION_REFRESH_THRESHOLD_TICKS)) {
                    player.method_6092(new class_1293(class_1294.field_5925, NIGHT_VISION_DURATION_TICKS, 0, true, false, false));
                }
            }
        });
    }

    private static void applyIfEnabled(class_3222 player) {
        // Join and respawn bypass the 20-tick gate, so the effect is applied immediately, with the
        // same opt-out, suppression and threshold rules as the tick loop.
        if (player.method_5752().contains(NightVisionCommand.NV_OFF_TAG) || shouldSuppressNightVision(player)) {
            return;
        }
        class_1293 nightVision = player.method_6112(class_1294.field_5925);
        if (nightVision == null || nightVision.method_5584() < NIGHT_VISION_REFRESH_THRESHOLD_TICKS) {
            player.method_6092(new class_1293(class_1294.field_5925, NIGHT_VISION_DURATION_TICKS, 0, true, false, false));
        }
    }

    private static boolean shouldSuppressNightVision(class_3222 player) {
        return isInZapdosBiome(player) || (NightVisionConfig.isSuppressWhileHoldingCamera() && isHoldingCamera(player));
    }

    private static boolean isInZapdosBiome(class_3222 player) {
        // Compares the biome at the player's block position with the kantobiomes Zapdos key.
        return player.method_37908()
                .method_23753(player.method_24515())
                .method_40225(ZAPDOS_BIOME);
    }

    private static boolean isHoldingCamera(class_3222 player) {
        return isCameraItem(player.method_6047()) || isCameraItem(player.method_6079());
    }

    private static boolean isCameraItem(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        String fullId = id.toString().toLowerCase(Locale.ROOT);
        String path = id.method_12832().toLowerCase(Locale.ROOT);
        // Matching ignores case via Locale.ROOT and is broad. Besides the two exact ids, any id
        // containing "camera" or "polaroid" counts, for example "somemod:camera_lens".
        return fullId.equals("exposure_polaroid:instant_camera")
                || fullId.equals("minecraft:spyglass")
                || path.contains("camera")
                || path.contains("polaroid")
                || fullId.contains("camera")
                || fullId.contains("polaroid");
    }
}
