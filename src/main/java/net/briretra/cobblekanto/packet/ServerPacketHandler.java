package net.briretra.cobblekanto.packet;

/**
 * Placeholder for server receivers. C2S receivers are currently registered inside each packet's
 * register().
 */
public class ServerPacketHandler {
    public static void registerServerPackets() {
    }
}
