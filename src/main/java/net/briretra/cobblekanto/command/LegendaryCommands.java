/*
 * Adds two receiver subcommands under cobblekanto, both gated by
 * CKPermissions.hasReceiversCommand. setreceiver takes a single-word key, makes sure
 * LegendaryReceiverManager has loaded, traces from the executing player and writes the key into
 * the LegendaryReceiverBlockEntity at the block it hits. reloadreceivers calls
 * LegendaryReceiverManager.reload and reports the path from getConfigPath.
 */
package net.briretra.cobblekanto.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.briretra.cobblekanto.block.entity.custom.LegendaryReceiverBlockEntity;
import net.briretra.cobblekanto.legendary.LegendaryReceiverManager;
import net.briretra.cobblekanto.util.CKPermissions;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_7157;

public class LegendaryCommands {

    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 reg) {
        dispatcher.register(
                class_2170.method_9247("cobblekanto")
                        // /cobblekanto setreceiver <key>
                        .then(class_2170.method_9247("setreceiver")
                                        .requires(CKPermissions::hasReceiversCommand)
                                .then(class_2170.method_9244("key", StringArgumentType.word())
                                        .executes(ctx -> {
                                            class_2168 source = ctx.getSource();
                                            class_3222 player = source.method_44023();
                                            // When method_44023 yields null, the command returns 0
                                            // without sending any message.
                                            if (player == null) return 0;

                                            String key = StringArgumentType.getString(ctx, "key");

                                            // garante que a configuração dos receptores esteja carregada
                                            LegendaryReceiverManager.ensureLoaded();

                                            // Traces from the player with the arguments 5.0, 0.0f
                                            // and false. The result must be a class_3965 whose
                                            // type is field_1332; otherwise look_at_block is sent
                                            // and the command returns 0.
                                            class_239 ray = player.method_5745(5.0, 0.0f, false);
                                            if (!(ray instanceof class_3965 hitResult) || ray.method_17783() != class_239.class_240.field_1332) {
                                                source.method_9226(() -> class_2561.method_43471("receiver.cobblekanto.error.look_at_block"), false);
                                                return 0;
                                            }

                                            class_2338 pos = hitResult.method_17777();
                                            // Looks up the block entity at the hit position in the
                                            // player's method_37908 value. A missing entity fails
                                            // the instanceof check just like a wrong type, so both
                                            // give not_receiver.
                                            class_2586 be = player.method_37908().method_8321(pos);
                                            if (!(be instanceof LegendaryReceiverBlockEntity rx)) {
                                                source.method_9226(() -> class_2561.method_43471("receiver.cobblekanto.error.not_receiver"), false);
                                                return 0;
                                            }

                                            // The key is stored exactly as typed, and method_5431
                                            // is then called on the same block entity.
                                            rx.setReceiverKey(key);
                                            be.method_5431();
                                            source.method_9226(() -> class_2561.method_43469("receiver.cobblekanto.set.ok", key), true);
                                            return 1;
                                        })
                                )
                        )
                        // /cobblekanto reloadreceivers
                        .then(class_2170.method_9247("reloadreceivers")
                                        .requires(CKPermissions::hasReceiversCommand)
                                .executes(ctx -> {
                                    // Reload runs with no further checks. The confirmation is
                                    // plain literal text rather than a translation key, and the
                                    // path is read when the message is built.
                                    LegendaryReceiverManager.reload();
                                    ctx.getSource().method_9226(
                                            () -> class_2561.method_43470("Legendary receivers reloaded from " + LegendaryReceiverManager.getConfigPath()),
                                            true
                                    );
                                    return 1;
                                })
                        )
        );
    }
}
