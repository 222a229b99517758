// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244): the server's connection to one player.
package net.minecraft;

public class class_3244 {
    // player
    public class_3222 field_14140;

    public class_3244(class_3222 player) {
        this.field_14140 = player;
    }

    // A movement from the client: applies the position and the on-ground flag.
    public void onPlayerMove(class_2828 packet) {
        // Applied unchecked, unlike the game.
        field_14140.setPosition(packet.method_12269(field_14140.method_23317()),
                packet.method_12268(field_14140.method_23318()), packet.method_12274(field_14140.method_23321()));
        field_14140.setOnGround(packet.method_12273());
    }
}
