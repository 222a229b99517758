/*
 * Registers "/cobblekanto ShinyNotification <enabled>", which saves a server flag through
 * ShinyNotificationConfig and reports the outcome. Unlike the mount and night vision setters, it
 * sends no sync packet after saving.
 */
package net.briretra.cobblekanto.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;

import java.io.IOException;

import net.briretra.cobblekanto.config.ShinyNotificationConfig;
import net.briretra.cobblekanto.util.CKPermissions;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_7157;

public class ShinyNotificationCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) {
        dispatcher.register(class_2170.method_9247("cobblekanto")
                .then(class_2170.method_9247("ShinyNotification")
                        .requires(CKPermissions::hasShinyNotificationCommand)
                        .then(class_2170.method_9244("enabled", BoolArgumentType.bool())
                                .executes(context -> {
                                    boolean enabled = BoolArgumentType.getBool(context, "enabled");

                                    try {
                                        // When the save throws IOException, the success message is
                                        // skipped, the error text is sent instead, and the command
                                        // returns 0.
                                        ShinyNotificationConfig.setEnabled(enabled);

                                        // The boolean is passed as a translation argument, so the
                                        // translated string decides how true or false appears.
                                        context.getSource().method_9226(() -> class_2561.method_43469("command.cobblekanto.shiny_notification.set", enabled), true);

                                        return 1;
                                    } catch (IOException e) {
                                        context.getSource().method_9213(class_2561.method_43471("command.cobblekanto.shiny_notification.error"));
                                        return 0;
                                    }
                                })
                        )
                ));
    }
}
