// Stand-in for Fabric API's ClientPlayConnectionEvents. A host fires DISCONNECT.invoker().onPlayDisconnect(handler, client);
// the handler (the client's play network handler) is any object here, as no caller reads it.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientPlayConnectionEvents {
    public static final Event<Disconnect> DISCONNECT = new Event<>(listeners -> (handler, client) -> {
        for (Disconnect listener : listeners) {
            listener.onPlayDisconnect(handler, client);
        }
    });

    private ClientPlayConnectionEvents() {
    }

    @FunctionalInterface
    public interface Disconnect {
        void onPlayDisconnect(Object handler, class_310 client);
    }
}
