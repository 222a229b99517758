// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244): the server's connection to one player.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3244 {
    // player
    public class_3222 field_14140;
    private final MinecraftServer server;

    public class_3244(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.field_14140 = player;
    }

    public MinecraftServer getServer() {
        return server;
    }

    // A movement from the client: applies the position and the on-ground flag.
    public void onPlayerMove(class_2828 packet) {
        field_14140.setPosition(packet.method_12269(field_14140.method_23317()),
                packet.method_12268(field_14140.method_23318()), packet.method_12274(field_14140.method_23321()));
        field_14140.setOnGround(packet.method_12273());
    }
}
