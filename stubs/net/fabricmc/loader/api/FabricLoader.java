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

    // The game folder: the working directory, as when the game runs (system property fabric.gameDir).
    public Path getGameDir() {
        return ensureDir(Path.of(System.getProperty("fabric.gameDir", ".")));
    }

    // config/ in the game folder, where the mod's own relative config paths also lead (system property fabric.configDir).
    public Path getConfigDir() {
        return ensureDir(Path.of(System.getProperty("fabric.configDir", "config")));
    }

    /**
     * No mod counts as loaded here, since nothing fills the set; Fabric Loader reports every
     * loaded mod.
     */
    public boolean isModLoaded(String id) {
        return loadedMods.contains(id);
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
