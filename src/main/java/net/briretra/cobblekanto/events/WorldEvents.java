/*
 * Hooks onWorldLoad into Fabric's server world load event, which passes in the server and the
 * loaded world.
 */
package net.briretra.cobblekanto.events;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public class WorldEvents {
    public static void register(){
        ServerWorldEvents.LOAD.register(WorldEvents::onWorldLoad);
    }

    private static void onWorldLoad(MinecraftServer minecraftServer, class_3218 serverWorld) {
    }
}
