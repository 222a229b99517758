// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command, where, with which
// permission level. Feedback goes to the player's chat when a player runs it, else to the console.
package net.minecraft;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.server.MinecraftServer;

/**
 * Holds the runner, world, position, rotation and permission level of a command; every with-style
 * method returns a changed copy and leaves the original as it was.
 */
public class class_2168 implements class_2172 {
    private final MinecraftServer server;
    private final class_3218 world;
    private final class_243 position;
    private final class_241 rotation;
    private final int level;
    private final String name;
    private final class_1297 entity;
    private final boolean silent;

    public class_2168(MinecraftServer server, class_3218 world, class_243 position, class_241 rotation, int level,
            String name, class_1297 entity) {
        this(server, world, position, rotation, level, name, entity, false);
    }

    private class_2168(MinecraftServer server, class_3218 world, class_243 position, class_241 rotation, int level,
            String name, class_1297 entity, boolean silent) {
        this.server = server;
        this.world = world;
        this.position = position;
        this.rotation = rotation;
        this.level = level;
        this.name = name;
        this.entity = entity;
        this.silent = silent;
    }

    // getServer / getWorld / getPosition / getEntity
    public MinecraftServer method_9211() {
        return server;
    }

    public class_3218 method_9225() {
        return world;
    }

    public class_243 method_9222() {
        return position;
    }

    public class_241 getRotation() {
        return rotation;
    }

    public String getName() {
        return name;
    }

    public class_1297 method_9228() {
        return entity;
    }

    // getPlayer (null when not a player) / getPlayerOrThrow
    public class_3222 method_44023() {
        return entity instanceof class_3222 player ? player : null;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (entity instanceof class_3222 player) return player;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    // hasPermissionLevel
    public boolean method_9259(int level) {
        return this.level >= level;
    }

    // withLevel / withPosition / withRotation / withWorld / withSilent; withEntity for hosts (execute as)
    public class_2168 method_9206(int level) {
        return new class_2168(server, world, position, rotation, level, name, entity, silent);
    }

    public class_2168 method_9208(class_243 position) {
        return new class_2168(server, world, position, rotation, level, name, entity, silent);
    }

    public class_2168 method_9216(class_241 rotation) {
        return new class_2168(server, world, position, rotation, level, name, entity, silent);
    }

    public class_2168 method_9227(class_3218 world) {
        return new class_2168(server, world, position, rotation, level, name, entity, silent);
    }

    public class_2168 method_9217() {
        return new class_2168(server, world, position, rotation, level, name, entity, true);
    }

    public class_2168 withEntity(class_1297 entity) {
        String newName = entity == null ? name : entity.method_5477().getString();
        return new class_2168(server, world, position, rotation, level, newName, entity, silent);
    }

    // sendFeedback / sendError: to the running player, else to the console; nothing when silent
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        // broadcastToOps is ignored here, unlike Minecraft, which with it set also relays the
        // feedback to other operators.
        if (!silent) send(feedback.get());
    }

    public void method_9213(class_2561 message) {
        if (!silent) send(message);
    }

    private void send(class_2561 message) {
        // Feedback follows the entity, so a non-player entity gets nothing, and after withEntity
        // the new player receives it; in Minecraft it goes to the source's output, which
        // withEntity keeps.
        if (entity instanceof class_3222 player) {
            player.method_7353(message, false);
        } else if (entity == null && server != null) {
            server.method_43496(message);
        }
    }
}
