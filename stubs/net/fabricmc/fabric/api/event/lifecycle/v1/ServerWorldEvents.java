// Stand-in for Fabric API's ServerWorldEvents. A host fires LOAD.invoker().onWorldLoad(server, world).
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * Only LOAD exists here; Fabric API also has UNLOAD.
 */
public final class ServerWorldEvents {
    public static final Event<Load> LOAD = new Event<>(listeners -> (server, world) -> {
        for (Load listener : listeners) {
            listener.onWorldLoad(server, world);
        }
    });

    private ServerWorldEvents() {
    }

    @FunctionalInterface
    public interface Load {
        void onWorldLoad(MinecraftServer server, class_3218 world);
    }
}
