// Stand-in for Fabric Loader's FabricLoader: game/config folders and the set of loaded mods.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final Set<String> loadedMods = new HashSet<>();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    // System property fabric.gameDir, default "run".
    public Path getGameDir() {
        return ensureDir(Path.of(System.getProperty("fabric.gameDir", "run")));
    }

    // System property fabric.configDir, default "run/config".
    public Path getConfigDir() {
        return ensureDir(Path.of(System.getProperty("fabric.configDir", "run/config")));
    }

    public boolean isModLoaded(String id) {
        return loadedMods.contains(id);
    }

    // Host: mark (or unmark) another mod as present.
    public void setModLoaded(String id, boolean loaded) {
        if (loaded) {
            loadedMods.add(id);
        } else {
            loadedMods.remove(id);
        }
    }

    private static Path ensureDir(Path dir) {
        try {
            Files.createDirectories(dir);
        } catch (IOException ignored) {
            // The caller reports a folder it cannot use.
        }
        return dir.toAbsolutePath();
    }
}
