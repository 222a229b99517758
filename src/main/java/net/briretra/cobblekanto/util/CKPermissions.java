/*
 * Answers permission questions for command sources and players. Each check asks the
 * fabric-permissions API, loaded by class name through reflection, for a node with a default level
 * of 2. If that class is absent, no matching check method exists, the result is not a Boolean, or
 * the call throws, the vanilla level-2 result passed in as the fallback is used. Every command
 * node and the spawner edit node also pass when the ADMIN node passes.
 */
package net.briretra.cobblekanto.util;

import java.lang.reflect.Method;

import net.minecraft.class_2168;
import net.minecraft.class_3222;

public final class CKPermissions {

    /**
     * Passing this node grants every command node and ADMIN_SPAWNER_EDIT through
     * hasAdminPermission.
     */
    public static final String ADMIN = "cobblekanto.admin";

    public static final String COMMAND_BLAINE = "cobblekanto.command.blaine";
    public static final String COMMAND_LOG_BLOCKS = "cobblekanto.command.logblocks";
    public static final String COMMAND_LT_SURGE = "cobblekanto.command.lt_surge";
    public static final String COMMAND_MONEY_ADMIN = "cobblekanto.command.money.admin";
    public static final String COMMAND_MOUNT = "cobblekanto.command.mount";
    public static final String COMMAND_NIGHTVISION = "cobblekanto.command.nightvision";
    public static final String COMMAND_RECEIVERS = "cobblekanto.command.receivers";
    public static final String COMMAND_SHINY_NOTIFICATION = "cobblekanto.command.shiny_notification";
    public static final String COMMAND_SPAWN_ADMIN = "cobblekanto.command.spawn.admin";
    public static final String COMMAND_SPAWNERS = "cobblekanto.command.spawners";
    public static final String COMMAND_EVENT_TIMER = "cobblekanto.command.event_timer";
    public static final String ADMIN_SPAWNER_EDIT = "cobblekanto.admin.spawner.edit";

    /**
     * Used both as the default level handed to the permissions API and as the level for the
     * vanilla fallback.
     */
    private static final int ADMIN_LEVEL = 2;
    /**
     * Resolved once during class initialisation; null sends every check straight to its fallback.
     */
    private static final Class<?> FABRIC_PERMISSIONS_CLASS = findFabricPermissionsClass();

    private CKPermissions() {
    }

    public static boolean hasAdmin(class_2168 source) {
        // The fallback argument is computed before check runs, even when the permissions API ends
        // up answering.
        return check(source, ADMIN, ADMIN_LEVEL, source.method_9259(ADMIN_LEVEL));
    }

    public static boolean hasAdmin(class_3222 player) {
        return check(player, ADMIN, ADMIN_LEVEL, player.method_5687(ADMIN_LEVEL));
    }

    public static boolean hasBlaineCommand(class_2168 source) {
        return hasCommand(source, COMMAND_BLAINE);
    }

    public static boolean hasLogBlocksCommand(class_2168 source) {
        return hasCommand(source, COMMAND_LOG_BLOCKS);
    }

    public static boolean hasLtSurgeCommand(class_2168 source) {
        return hasCommand(source, COMMAND_LT_SURGE);
    }

    public static boolean hasMoneyAdminCommand(class_2168 source) {
        return hasCommand(source, COMMAND_MONEY_ADMIN);
    }

    public static boolean hasMountCommand(class_2168 source) {
        return hasCommand(source, COMMAND_MOUNT);
    }

    public static boolean hasNightVisionCommand(class_2168 source) {
        return hasCommand(source, COMMAND_NIGHTVISION);
    }

    public static boolean hasReceiversCommand(class_2168 source) {
        return hasCommand(source, COMMAND_RECEIVERS);
    }

    public static boolean hasShinyNotificationCommand(class_2168 source) {
        return hasCommand(source, COMMAND_SHINY_NOTIFICATION);
    }

    public static boolean hasSpawnAdminCommand(class_2168 source) {
        return hasCommand(source, COMMAND_SPAWN_ADMIN);
    }

    public static boolean hasSpawnersCommand(class_2168 source) {
        return hasCommand(source, COMMAND_SPAWNERS);
    }

    public static boolean hasEventTimerCommand(class_2168 source) {
        return hasCommand(source, COMMAND_EVENT_TIMER);
    }

    public static boolean canEditSpawners(class_3222 player) {
        return hasAdminPermission(player, ADMIN_SPAWNER_EDIT);
    }

    private static boolean hasCommand(class_2168 source, String permission) {
        return hasAdminPermission(source, permission);
    }

    private static boolean hasAdminPermission(class_2168 source, String permission) {
        // The specific node is asked first, then the admin node; when the API is absent, both
        // calls give the same level-2 result, so the second adds nothing.
        if (check(source, permission, ADMIN_LEVEL, source.method_9259(ADMIN_LEVEL))) {
            return true;
        }

        return hasAdmin(source);
    }

    private static boolean hasAdminPermission(class_3222 player, String permission) {
        if (check(player, permission, ADMIN_LEVEL, player.method_5687(ADMIN_LEVEL))) {
            return true;
        }

        return hasAdmin(player);
    }

    /**
     * The overload is chosen from the subject's runtime class, so a source and a player can reach
     * different API methods.
     */
    private static boolean check(Object subject, String permission, int defaultRequiredLevel, boolean fallback) {
        if (FABRIC_PERMISSIONS_CLASS == null) {
            return fallback;
        }

        try {
            Method method = findCheckMethod(subject.getClass());
            if (method == null) {
                return fallback;
            }

            // The API method is static, hence the null receiver; the int default is boxed and
            // matches an int or Integer parameter.
            Object result = method.invoke(null, subject, permission, defaultRequiredLevel);
            // A null or non-Boolean result falls back to the vanilla result.
            return result instanceof Boolean value ? value : fallback;
        } catch (ReflectiveOperationException | RuntimeException | LinkageError ignored) {
            return fallback;
        }
    }

    /**
     * The public methods are scanned again on every check, and the first one named check whose
     * signature fits is used.
     */
    private static Method findCheckMethod(Class<?> subjectClass) {
        for (Method method : FABRIC_PERMISSIONS_CLASS.getMethods()) {
            if (!method.getName().equals("check")) {
                continue;
            }

            Class<?>[] parameters = method.getParameterTypes();
            // isAssignableFrom lets an overload declared for a supertype or interface accept a
            // subclass subject.
            if (parameters.length != 3
                    || !parameters[0].isAssignableFrom(subjectClass)
                    || !parameters[1].equals(String.class)
                    || !(parameters[2].equals(int.class) || parameters[2].equals(Integer.class))) {
                continue;
            }

            return method;
        }

        return null;
    }

    private static Class<?> findFabricPermissionsClass() {
        try {
            return Class.forName("me.lucko.fabric.api.permissions.v0.Permissions");
        } catch (ClassNotFoundException | LinkageError ignored) {
            return null;
        }
    }
}
