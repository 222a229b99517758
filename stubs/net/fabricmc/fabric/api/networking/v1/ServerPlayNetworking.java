// Stand-in for Fabric API's ServerPlayNetworking. As in singleplayer, a payload sent to the player that the
// in-process client plays as (ClientPlayNetworking.connect) is encoded, decoded and handed to the client receiver;
// payloads to other players are encoded and dropped.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    /**
     * The client receiver runs before this returns, unlike Fabric API, where the payload goes out
     * over the connection.
     */
    public static void send(class_3222 player, class_8710 payload) {
        class_8710 received = PayloadTypeRegistry.playS2C().transfer(payload);
        ClientPlayNetworking.receive(player, received);
    }

    // True when the player's client listens for this payload.
    public static boolean canSend(class_3222 player, class_8710.class_9154<?> type) {
        return ClientPlayNetworking.isConnectedAs(player) && ClientPlayNetworking.hasReceiver(type);
    }

    // Host: the sender handed to ServerPlayConnectionEvents.JOIN listeners.
    public static PacketSender getSender(class_3222 player) {
        return payload -> send(player, payload);
    }

    // Called by ClientPlayNetworking with a decoded payload from the player's client; unknown ids are dropped.
    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, class_8710 payload) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479());
        if (handler != null) {
            handler.receive(payload, new Context(player, player.method_5682()));
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_3222 player, MinecraftServer server) {
    }
}
