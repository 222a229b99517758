/*
 * Builds the "/cobblekanto mount" command tree. A status node prints every mount setting, and
 * setter nodes write enabled, allowair and four speed caps through MountConfig. Each setter saves
 * first, and it continues only if the save does not throw IOException. It then pushes the new
 * config to all clients with SyncMountConfigS2CPacket and reports the result. Switching enabled or
 * allowair to false also scans every world and dismounts riders, so current riders match the new
 * setting. A single permission check on the mount node covers all of its children.
 */
package net.briretra.cobblekanto.command;

import com.cobblemon.mod.common.api.riding.RidingStyle;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;

import java.io.IOException;

import net.briretra.cobblekanto.config.MountConfig;
import net.briretra.cobblekanto.packet.custom.SyncMountConfigS2CPacket;
import net.briretra.cobblekanto.util.CKPermissions;
import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_7157;

/**
 * Holds only static members and has a private constructor, so it is never instantiated; register
 * is its single entry point.
 */
public final class MountCommand {
    private MountCommand() {
    }

    /**
     * registryAccess and environment are not read here. Brigadier merges literal nodes that share
     * a name, so this "cobblekanto" root combines with the same root registered by the other
     * command classes.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) {
        // The requires on the mount node gates status and every setter beneath it, so each child
        // needs no check of its own.
        dispatcher.register(class_2170.method_9247("cobblekanto")
                .then(class_2170.method_9247("mount")
                        .requires(CKPermissions::hasMountCommand)
                        .then(class_2170.method_9247("status")
                                .executes(context -> {
                                    // Every getter is read when the command runs, so the output
                                    // shows the live values. This feedback passes false, while
                                    // every setter passes true, so a read-only query is reported
                                    // differently from a change.
                                    context.getSource().method_9226(() -> class_2561.method_43470(
                                            "Mounts: enabled=" + MountConfig.isEnabled()
                                                    + ", allowAir=" + MountConfig.isAllowAir()
                                                    + ", landSpeedCap=" + MountConfig.format(MountConfig.getLandSpeedCap())
                                                    + ", landSprintSpeedCap=" + MountConfig.format(MountConfig.getLandSprintSpeedCap())
                                                    + ", liquidSpeedCap=" + MountConfig.format(MountConfig.getLiquidSpeedCap())
                                                    + ", liquidSprintSpeedCap=" + MountConfig.format(MountConfig.getLiquidSprintSpeedCap())
                                                    + " | useful range is usually 0.05-0.20"
                                    ), false);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("enabled")
                                .then(class_2170.method_9244("value", BoolArgumentType.bool())
                                        .executes(context -> {
                                            // BoolArgumentType only parses true or false, so other
                                            // input is rejected before this lambda runs.
                                            boolean value = BoolArgumentType.getBool(context, "value");
                                            try {
                                                // The save comes first. If it throws, the catch
                                                // skips both the ejection and the sync, the caller
                                                // sees the failure text, and the command returns 0.
                                                MountConfig.setEnabled(value);
                                                if (!value) {
                                                    // Passing false for onlyAir means every ridden
                                                    // PokemonEntity is handled, whatever its riding
                                                    // style.
                                                    ejectMountedPlayers(context.getSource(), false);
                                                }
                                                // The sync is sent after the ejection, so clients
                                                // receive the disabled flag once the riders have
                                                // been removed.
                                                SyncMountConfigS2CPacket.sendToAll(context.getSource().method_9211());
                                                context.getSource().method_9226(() -> class_2561.method_43470("Mount enabled set to " + value), true);
                                                return 1;
                                            } catch (IOException e) {
                                                context.getSource().method_9213(class_2561.method_43470("Failed to update mount config."));
                                                return 0;
                                            }
                                        })))
                        .then(class_2170.method_9247("allowair")
                                .then(class_2170.method_9244("value", BoolArgumentType.bool())
                                        .executes(context -> {
                                            boolean value = BoolArgumentType.getBool(context, "value");
                                            try {
                                                // Disabling air riding leaves ground and water
                                                // mounts alone; only mounts whose riding context is
                                                // RidingStyle.AIR are acted on below.
                                                MountConfig.setAllowAir(value);
                                                if (!value) {
                                                    ejectMountedPlayers(context.getSource(), true);
                                                }
                                                SyncMountConfigS2CPacket.sendToAll(context.getSource().method_9211());
                                                context.getSource().method_9226(() -> class_2561.method_43470("Mount allowAir set to " + value), true);
                                                return 1;
                                            } catch (IOException e) {
                                                context.getSource().method_9213(class_2561.method_43470("Failed to update mount config."));
                                                return 0;
                                            }
                                        })))
                        .then(class_2170.method_9247("landspeedcap")
                                .then(class_2170.method_9244("value", DoubleArgumentType.doubleArg(0.0D))
                                        .executes(context -> {
                                            double value = DoubleArgumentType.getDouble(context, "value");
                                            try {
                                                MountConfig.setLandSpeedCap(value);
                                                SyncMountConfigS2CPacket.sendToAll(context.getSource().method_9211());
                                                // The reply reads the value back through the getter
                                                // and MountConfig.format instead of echoing the
                                                // typed double, so it shows what the config holds
                                                // after the set.
                                                context.getSource().method_9226(() -> class_2561.method_43470("Mount landSpeedCap set to " + MountConfig.format(MountConfig.getLandSpeedCap())), true);
                                                return 1;
                                            } catch (IOException e) {
                                                context.getSource().method_9213(class_2561.method_43470("Failed to update mount config."));
                                                return 0;
                                            }
                                        })))
                        .then(class_2170.method_9247("landsprintspeedcap")
                                .then(class_2170.method_9244("value", DoubleArgumentType.doubleArg(0.0D))
                                        .executes(context -> {
                                            double value = DoubleArgumentType.getDouble(context, "value");
                                            try {
                                                MountConfig.setLandSprintSpeedCap(value);
                                                SyncMountConfigS2CPacket.sendToAll(context.getSource().method_9211());
                                                context.getSource().method_9226(() -> class_2561.method_43470("Mount landSprintSpeedCap set to " + MountConfig.format(MountConfig.getLandSprintSpeedCap())), true);
                                                return 1;
                                            } catch (IOException e) {
                                                context.getSource().method_9213(class_2561.method_43470("Failed to update mount config."));
                                                return 0;
                                            }
                                        })))
                        .then(class_2170.method_9247("liquidspeedcap")
                                .then(class_2170.method_9244("value", DoubleArgumentType.doubleArg(0.0D))
                                        .executes(context -> {
                                            double value = DoubleArgumentType.getDouble(context, "value");
                                            try {
                                                MountConfig.setLiquidSpeedCap(value);
                                                SyncMountConfigS2CPacket.sendToAll(context.getSource().method_9211());
                                                context.getSource().method_9226(() -> class_2561.method_43470("Mount liquidSpeedCap set to " + MountConfig.format(MountConfig.getLiquidSpeedCap())), true);
                                                return 1;
                                            } catch (IOException e) {
                                                context.getSource().method_9213(class_2561.method_43470("Failed to update mount config."));
                                                return 0;
                                            }
                                        })))
                        .then(class_2170.method_9247("liquidsprintspeedcap")
                                .then(class_2170.method_9244("value", DoubleArgumentType.doubleArg(0.0D))
                                        .executes(context -> {
                                            double value = DoubleArgumentType.getDouble(context, "value");
                                            try {
                                                MountConfig.setLiquidSprintSpeedCap(value);
                                                SyncMountConfigS2CPacket.sendToAll(context.getSource().method_9211());
                                                context.getSource().method_9226(() -> class_2561.method_43470("Mount liquidSprintSpeedCap set to " + MountConfig.format(MountConfig.getLiquidSprintSpeedCap())), true);
                                                return 1;
                                            } catch (IOException e) {
                                                context.getSource().method_9213(class_2561.method_43470("Failed to update mount config."));
                                                return 0;
                                            }
                                        })))));
    }

    /**
     * Visits every server world and every entity each world iterates, so the cost grows with the
     * number of loaded entities. With onlyAir false, any PokemonEntity that passes method_5782
     * gets method_5772. With onlyAir true, a mount gets method_5772 only when its controller
     * context style is exactly RidingStyle.AIR.
     */
    private static void ejectMountedPlayers(class_2168 source, boolean onlyAir) {
        for (class_3218 world : source.method_9211().method_3738()) {
            for (class_1297 entity : world.method_27909()) {
                if (entity instanceof PokemonEntity pokemon && pokemon.method_5782()) {
                    // With onlyAir, keep every mount that is not currently in the air riding style
                    if (onlyAir
                            && (pokemon.getRidingController() == null
                            || pokemon.getRidingController().getContext() == null
                            || pokemon.getRidingController().getContext().getStyle() != RidingStyle.AIR)) {
                        continue;
                    }
                    pokemon.method_5772();
                }
            }
        }
    }
}
