// Stand-in for Fabric API's ClientPlayNetworking. The in-process client plays as one server player (set by the host
// with connect); its payloads are encoded, decoded and handed to that player's server receiver, as in singleplayer.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
    private static class_3222 connectedPlayer;

    private ClientPlayNetworking() {
    }

    // Host: the client joined as this server player (null: left the game).
    public static void connect(class_3222 player) {
        connectedPlayer = player;
    }

    public static boolean isConnectedAs(class_3222 player) {
        return connectedPlayer != null && connectedPlayer.method_5667().equals(player.method_5667());
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    public static boolean hasReceiver(class_8710.class_9154<?> type) {
        return RECEIVERS.containsKey(type);
    }

    public static void send(class_8710 payload) {
        if (connectedPlayer == null) {
            throw new IllegalStateException("Cannot send packets when not in game!");
        }
        class_8710 received = PayloadTypeRegistry.playC2S().transfer(payload);
        ServerPlayNetworking.receive(connectedPlayer, received);
    }

    // Called by ServerPlayNetworking with a decoded payload for a player; only this client's player gets it,
    // and unknown ids are dropped.
    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, class_8710 payload) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479());
        if (handler != null && isConnectedAs(player)) {
            class_310 client = class_310.method_1551();
            // Calls the handler on the calling thread; Fabric API runs play receivers on the
            // client thread.
            handler.receive(payload, new Context(client, client.field_1724));
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client, class_746 player) {
    }
}
