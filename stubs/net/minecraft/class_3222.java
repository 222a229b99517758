// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a joined player. Records the chat and
// action-bar messages it receives, so a host can print them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.BiConsumer;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    // One received message; actionBar is true for overlay messages.
    public record Message(class_2561 text, boolean actionBar) {
    }

    // Host hook: told when a handled screen is opened for a player (the client side shows it).
    public static BiConsumer<class_3222, class_3908> screenOpenListener = (player, factory) -> { };

    // interactionManager
    public final class_3225 field_13974 = new class_3225();
    public final class_3244 networkHandler;
    public final List<Message> messages = new ArrayList<>();
    public class_1703 currentScreenHandler;
    private final MinecraftServer server;
    private int permissionLevel;
    private int screenHandlerSyncId;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        this.server = server;
        this.networkHandler = new class_3244(this);
    }

    @Override
    protected class_1934 getGameMode() {
        return field_13974.method_14257();
    }

    public void setGameMode(class_1934 mode) {
        field_13974.setGameMode(mode);
    }

    @Override
    public MinecraftServer method_5682() {
        return server;
    }

    // getServerWorld
    public class_3218 method_51469() {
        return (class_3218) world;
    }

    @Override
    protected int getPermissionLevel() {
        return permissionLevel;
    }

    public void setPermissionLevel(int level) {
        this.permissionLevel = level;
    }

    // A command source for this player: at the player, with the player's permission level.
    public class_2168 getCommandSource() {
        return new class_2168(server, method_51469(), method_19538(), new class_241(method_36455(), method_36454()),
                permissionLevel, method_5477().getString(), this);
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        // Only recorded; the game sends the message to the client.
        messages.add(new Message(message, overlay));
    }

    // teleport to a world and position; changes worlds when needed
    public void method_14251(class_3218 target, double x, double y, double z, float yaw, float pitch) {
        if (target != world) {
            world.removeEntity(this);
            setWorld(target);
            target.method_8649(this);
        }
        method_5808(x, y, z, yaw, pitch);
    }

    @Override
    public OptionalInt method_17355(class_3908 factory) {
        if (factory == null) return OptionalInt.empty();
        // Unlike the game, an open screen is not closed first and no open-screen packet is sent.
        int syncId = screenHandlerSyncId = screenHandlerSyncId % 100 + 1;
        class_1703 handler = factory.createMenu(syncId, method_31548(), this);
        if (handler == null) return OptionalInt.empty();
        currentScreenHandler = handler;
        screenOpenListener.accept(this, factory);
        return OptionalInt.of(syncId);
    }
}
