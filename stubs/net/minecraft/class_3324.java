// Stand-in for Minecraft's PlayerManager (class_3324): the players on the server, lookup, broadcast.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    // Host: a player joins (and appears in their world); the host fires Fabric's JOIN event after.
    public void add(class_3222 player) {
        if (!players.contains(player)) {
            players.add(player);
            player.method_37908().method_8649(player);
        }
    }

    // getPlayerList
    public List<class_3222> method_14571() {
        return players;
    }

    // getPlayer by UUID / by name (case-insensitive, as the game does)
    public class_3222 method_14602(UUID uuid) {
        for (class_3222 p : players) {
            if (p.method_5667().equals(uuid)) return p;
        }
        return null;
    }

    public class_3222 getPlayer(String name) {
        for (class_3222 p : players) {
            if (p.method_7334().getName().equalsIgnoreCase(name)) return p;
        }
        return null;
    }

    // broadcast: to the console and every player (overlay = action bar)
    public void method_43514(class_2561 message, boolean overlay) {
        server.method_43496(message);
        for (class_3222 p : players) {
            p.method_7353(message, overlay);
        }
    }
}
