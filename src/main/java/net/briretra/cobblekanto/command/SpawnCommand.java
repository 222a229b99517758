/*
 * Spawn teleport commands backed by SpawnConfig. The spawn node always exists under "/cobblekanto"
 * with go, set and info children. A top-level "/spawn" root, where the bare command teleports, is
 * added only when the config flag is on at registration. The spawncommand node saves that flag but
 * leaves the registered tree unchanged, so a change takes effect at the next registration.
 * Teleport and set reload the config with the server before use.
 */
package net.briretra.cobblekanto.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.briretra.cobblekanto.util.CKPermissions;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7157;
import net.minecraft.class_7924;

public class SpawnCommand {
    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) {
        // The config must be loaded before the check at the end of this method reads
        // spawnCommandEnabled.
        SpawnConfig.ensureLoaded();
        // The nested copy passes false, so under "/cobblekanto spawn" teleporting needs the
        // explicit go child.
        dispatcher.register(class_2170.method_9247("cobblekanto")
                .then(buildSpawnLiteral("spawn", false))
                .then(class_2170.method_9247("spawncommand")
                        .requires(CKPermissions::hasSpawnAdminCommand)
                        .then(class_2170.method_9244("enabled", BoolArgumentType.bool())
                                .executes(ctx -> {
                                    boolean enabled = BoolArgumentType.getBool(ctx, "enabled");

                                    try {
                                        SpawnConfig.setSpawnCommandEnabled(enabled);
                                    } catch (Exception ex) {
                                        ctx.getSource().method_9213(class_2561.method_43470("[CobbleKanto] Failed to save spawn command config."));
                                        return 0;
                                    }

                                    // The flag alone does not add or remove the "/spawn" root,
                                    // since that happens only inside register.
                                    ctx.getSource().method_9226(
                                            () -> class_2561.method_43470("[CobbleKanto] /spawn command set to " + enabled + ". Restart the server to apply registration changes."),
                                            true
                                    );
                                    return 1;
                                })
                        )
                ));

        // The top-level /spawn root is only registered when enabled at startup
        if (SpawnConfig.spawnCommandEnabled()) {
            dispatcher.register(buildSpawnLiteral("spawn", true));
        }
    }

    /**
     * Builds the shared subtree. For example, with includeRootExecution true, "/spawn" teleports
     * on its own; with false, the same action is reached at "/cobblekanto spawn go". Both variants
     * get set, which has its own admin check, and info. Neither go nor info has a requires of its
     * own.
     */
    private static LiteralArgumentBuilder<class_2168> buildSpawnLiteral(String name, boolean includeRootExecution) {
        LiteralArgumentBuilder<class_2168> literal = class_2170.method_9247(name);

        if (includeRootExecution) {
            literal.executes(ctx -> executeTeleport(ctx.getSource()));
        } else {
            literal.then(class_2170.method_9247("go")
                    .executes(ctx -> executeTeleport(ctx.getSource())));
        }

        literal.then(class_2170.method_9247("set")
                .requires(CKPermissions::hasSpawnAdminCommand)
                .then(class_2170.method_9244("x", IntegerArgumentType.integer())
                        .then(class_2170.method_9244("y", IntegerArgumentType.integer())
                                .then(class_2170.method_9244("z", IntegerArgumentType.integer())
                                        .executes(ctx -> setSpawn(ctx.getSource(),
                                                IntegerArgumentType.getInteger(ctx, "x"),
                                                IntegerArgumentType.getInteger(ctx, "y"),
                                                IntegerArgumentType.getInteger(ctx, "z")))))));

        literal.then(class_2170.method_9247("info")
                .executes(ctx -> {
                    // info reads SpawnConfig as currently held and does not call ensureLoaded with
                    // the server, unlike teleport and set.
                    class_2960 dimId = SpawnConfig.dimensionId();
                    ctx.getSource().method_9226(
                            () -> class_2561.method_43470(
                                    "[CobbleKanto] Spawn: " + dimId + " " + SpawnConfig.x() + " " + SpawnConfig.y() + " " + SpawnConfig.z()
                                            + " | /spawn enabled: " + SpawnConfig.spawnCommandEnabled()
                            ),
                            false
                    );
                    return 1;
                }));

        return literal;
    }

    private static int executeTeleport(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();

        // Reloads with the server instance before the stored dimension and coordinates are read.
        SpawnConfig.ensureLoaded(source.method_9211());

        class_2960 dimId = SpawnConfig.dimensionId();
        // The stored identifier becomes a world registry key. A dimension that is no longer
        // present yields null, which is caught below.
        class_3218 targetWorld = source.method_9211().method_3847(class_5321.method_29179(class_7924.field_41223, dimId));

        if (targetWorld == null) {
            source.method_9213(class_2561.method_43470("[CobbleKanto] Spawn dimension not found: " + dimId));
            return 0;
        }

        // The player moves to the stored coordinates and faces with the stored yaw and pitch, in
        // the stored world rather than the player's current one.
        player.method_14251(targetWorld, SpawnConfig.x(), SpawnConfig.y(), SpawnConfig.z(), SpawnConfig.yaw(), SpawnConfig.pitch());
        return 1;
    }

    private static int setSpawn(class_2168 source, int x, int y, int z) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        // The dimension comes from the world the player is in, not from an argument, so the typed
        // coordinates are saved against the executor's current dimension.
        class_2960 dim = player.method_37908().method_27983().method_29177();

        try {
            SpawnConfig.ensureLoaded(source.method_9211());
            // Adding 0.5 to x and z centres the point on a block while y is kept as typed; for
            // example, 10 64 -3 is stored as 10.5, 64, -2.5. The player's current rotation becomes
            // the saved yaw and pitch.
            SpawnConfig.set(dim, x + 0.5, y, z + 0.5, player.method_36454(), player.method_36455());
        } catch (Exception ex) {
            source.method_9213(class_2561.method_43470("[CobbleKanto] Failed to save spawn config."));
            return 0;
        }

        // The reply shows the integers as typed, not the 0.5-offset values that were actually
        // stored.
        source.method_9226(() -> class_2561.method_43470("[CobbleKanto] Spawn set to " + dim + " " + x + " " + y + " " + z), true);
        return 1;
    }
}
