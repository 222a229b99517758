/*
 * Adds "/cobblekanto nightvision" under one permission check. The on and off nodes act on the
 * executing player alone: each one changes the NV_OFF_TAG command tag and the night vision effect.
 * The camera and whileholdingcamera aliases instead read or set a server-wide flag in
 * NightVisionConfig. Setting that flag saves it and then syncs it to every client.
 */
package net.briretra.cobblekanto.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.io.IOException;

import net.briretra.cobblekanto.config.NightVisionConfig;
import net.briretra.cobblekanto.packet.custom.SyncNightVisionConfigS2CPacket;
import net.briretra.cobblekanto.util.CKPermissions;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

public class NightVisionCommand {
    /**
     * The same string is handled by both the on and the off branches, so its value must stay
     * constant between them.
     */
    public static final String NV_OFF_TAG = "cobblekanto:nv_off";

    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) {
        dispatcher.register(class_2170.method_9247("cobblekanto")
                .then(class_2170.method_9247("nightvision")
                        .requires(CKPermissions::hasNightVisionCommand)
                        .then(class_2170.method_9247("on")
                                .executes(ctx -> {
                                    // Getting the player fails the command with a syntax error
                                    // when the source is not a player, so a console cannot run on
                                    // or off.
                                    class_3222 player = ctx.getSource().method_9207();

                                    player.method_5738(NV_OFF_TAG);

                                    // The effect is created with Integer.MAX_VALUE as its duration
                                    // and amplifier 0, followed by the three flags true, false,
                                    // false.
                                    player.method_6092(new class_1293(class_1294.field_5925, Integer.MAX_VALUE, 0, true, false, false));

                                    ctx.getSource().method_9226(() -> class_2561.method_43471("message.cobblekanto.nightvision.on"), false);
                                    return 1;
                                })
                        )
                        .then(class_2170.method_9247("off")
                                .executes(ctx -> {
                                    class_3222 player = ctx.getSource().method_9207();

                                    player.method_5780(NV_OFF_TAG);

                                    player.method_6016(class_1294.field_5925);

                                    ctx.getSource().method_9226(() -> class_2561.method_43471("message.cobblekanto.nightvision.off"), false);
                                    return 1;
                                })
                        )
                        .then(buildCameraToggleAlias("camera"))
                        .then(buildCameraToggleAlias("whileholdingcamera"))
                ));
    }

    /**
     * Running the bare alias only reports the flag; an on or off child is needed to change it.
     */
    private static LiteralArgumentBuilder<class_2168> buildCameraToggleAlias(String literal) {
        return class_2170.method_9247(literal)
                .executes(ctx -> sendCameraToggleStatus(ctx.getSource()))
                .then(class_2170.method_9247("on")
                        .executes(ctx -> setCameraToggle(ctx.getSource(), true)))
                .then(class_2170.method_9247("off")
                        .executes(ctx -> setCameraToggle(ctx.getSource(), false)));
    }

    /**
     * The flag is saved before anything is synced. On IOException the method sends no packet and
     * no success message, and it returns 0.
     */
    private static int setCameraToggle(class_2168 source, boolean enabled) {
        try {
            NightVisionConfig.setSuppressWhileHoldingCamera(enabled);
            SyncNightVisionConfigS2CPacket.sendToAll(source.method_9211());
            source.method_9226(() -> class_2561.method_43469(
                    "message.cobblekanto.nightvision.camera_suppression.set",
                    class_2561.method_43471(enabled
                            ? "message.cobblekanto.common.enabled"
                            : "message.cobblekanto.common.disabled")
            ), true);
            return 1;
        } catch (IOException e) {
            source.method_9213(class_2561.method_43471("message.cobblekanto.nightvision.camera_suppression.error"));
            return 0;
        }
    }

    /**
     * Reads the stored flag and reports it with feedback false; nothing is saved or synced.
     */
    private static int sendCameraToggleStatus(class_2168 source) {
        boolean enabled = NightVisionConfig.isSuppressWhileHoldingCamera();
        source.method_9226(() -> class_2561.method_43469(
                "message.cobblekanto.nightvision.camera_suppression.status",
                class_2561.method_43471(enabled
                        ? "message.cobblekanto.common.enabled"
                        : "message.cobblekanto.common.disabled")
        ), false);
        return 1;
    }
}
