/*
 * Registers the money command with set, add and get branches, each taking a player selector
 * argument. set and add need CKPermissions.hasMoneyAdminCommand. Each writes the new balance
 * through PlayerMoneyManager.setMoney and then sends SyncPlayerMoneyS2CPacket with that same value
 * to the target player. get carries no requires clause and never changes a balance. Amounts are
 * non-negative ints, and add saturates at Integer.MAX_VALUE instead of wrapping.
 */
package net.briretra.cobblekanto.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.briretra.cobblekanto.packet.custom.SyncPlayerMoneyS2CPacket;
import net.briretra.cobblekanto.util.CKPermissions;
import net.briretra.cobblekanto.util.PlayerMoneyManager;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

public class MoneyCommand {

    /**
     * registryAccess and environment are accepted to match the registration signature, but the
     * tree built here does not depend on them.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) {
        dispatcher.register(
                class_2170.method_9247("money")
                        // set
                        .then(class_2170.method_9247("set")
                                .requires(CKPermissions::hasMoneyAdminCommand)
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                                .then(class_2170.method_9244("value", IntegerArgumentType.integer(0))
                                                        .executes(context -> {
                                                    class_3222 player = class_2186.method_9315(context, "player");
                                                    int amount = IntegerArgumentType.getInteger(context, "value");

                                                    // The balance is stored first, and the packet then
                                                    // carries the same amount variable, so the target
                                                    // receives exactly the value that was stored.
                                                    PlayerMoneyManager.setMoney(player, amount);
                                                    SyncPlayerMoneyS2CPacket.send(player, amount);

                                                    // Captura as strings antes do lambda
                                                    String targetName = player.method_5477().getString();

                                                    // The arguments for command.money.set are the name
                                                    // first, then the amount. The true flag here matches
                                                    // add but differs from get, which passes false.
                                                    context.getSource().method_9226(
                                                            () -> class_2561.method_43469(
                                                                    "command.money.set",
                                                                    targetName,
                                                                    amount
                                                            ),
                                                            true
                                                    );

                                                    return 1;
                                                })
                                        )
                                )
                        )

                        // add
                        .then(class_2170.method_9247("add")
                                .requires(CKPermissions::hasMoneyAdminCommand)
                                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                                .then(class_2170.method_9244("value", IntegerArgumentType.integer(0))
                                                        .executes(context -> {
                                                    class_3222 player = class_2186.method_9315(context, "player");
                                                    int amount = IntegerArgumentType.getInteger(context, "value");

                                                    // The read, the sum and the write happen in separate
                                                    // calls. For example, a balance of 2,147,483,000
                                                    // plus 1,000 gives 2,147,484,000 as a long, which is
                                                    // capped to 2,147,483,647.
                                                    int currentMoney = PlayerMoneyManager.getMoney(player);
                                                    // The sum is taken as a long and capped at
                                                    // Integer.MAX_VALUE, so a high balance plus a large
                                                    // amount cannot wrap negative.
                                                    int newMoney = (int) Math.min((long) currentMoney + amount, Integer.MAX_VALUE);

                                                    PlayerMoneyManager.setMoney(player, newMoney);
                                                    // Sends newMoney, the capped figure, rather than
                                                    // current plus amount, so the client value matches
                                                    // what setMoney stored.
                                                    SyncPlayerMoneyS2CPacket.send(player, newMoney);

                                                    // Captura as strings antes do lambda
                                                    String targetName = player.method_5477().getString();

                                                    // The arguments for command.money.add are the
                                                    // amount, then the name, then the new balance, an
                                                    // order different from set's name then amount.
                                                    context.getSource().method_9226(
                                                            () -> class_2561.method_43469(
                                                                    "command.money.add",
                                                                    amount,
                                                                    targetName,
                                                                    newMoney
                                                            ),
                                                            true
                                                    );

                                                    return 1;
                                                })
                                        )
                                )
                        )

                        // get
                        .then(class_2170.method_9247("get")
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .executes(context -> {
                                            // Only reads the stored balance; nothing is written
                                            // and no packet is sent to the target.
                                            class_3222 player = class_2186.method_9315(context, "player");
                                            int currentMoney = PlayerMoneyManager.getMoney(player);

                                            // Captura as strings antes do lambda
                                            String targetName = player.method_5477().getString();

                                            // Passes false where set and add pass true, with the
                                            // name and balance as the arguments for
                                            // command.money.get.
                                            context.getSource().method_9226(
                                                    () -> class_2561.method_43469(
                                                            "command.money.get",
                                                            targetName,
                                                            currentMoney
                                                    ),
                                                    false
                                            );

                                            return 1;
                                        })
                                )
                        )
        );
    }
}
