/*
 * Loads the trash-can puzzle layout from a JSON file under config into the shared static lists
 * CANS and OFFSETS, first writing a default file with nine positions and four offsets if none
 * exists. Each load clears both lists and refills them, so loadOrCreate must run before
 * neighborsIndexOf, which reads both lists. neighborsIndexOf returns the indices of other CANS
 * entries whose dx/dz from a given entry equals one of the offsets.
 */
package net.briretra.cobblekanto.ltsurge;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LtSurgeConfig {

    private static final Logger LOGGER = LoggerFactory.getLogger("CobbleKanto-LtSurge");
    /**
     * Block id that a clicked block must match before the puzzle looks its position up in CANS.
     */
    public static final class_2960 TRASH_BLOCK_ID = class_2960.method_60655("kantomodels","vermilion_city_gym_trash_can");

    /**
     * Relative path, so it resolves against the server process's working directory.
     */
    private static final Path CONFIG_PATH = Path.of("config", "cobblekanto", "lt_surge.json");

    /**
     * List order defines the indices saved in the puzzle state, so reordering the file changes
     * which positions saved indices point to.
     */
    public static final List<class_2338> CANS = new ArrayList<>();
    /**
     * Each entry is a {dx, dz} pair added to a can's coordinates to find its neighbours.
     */
    private static final List<int[]> OFFSETS = new ArrayList<>();

    /**
     * Read and parse failures are logged instead of thrown, and the lists keep whatever was added
     * before the failure.
     */
    public static void loadOrCreate(MinecraftServer server) {
        try {
            if (!Files.exists(CONFIG_PATH)) {
                Files.createDirectories(CONFIG_PATH.getParent());
                String def = """
{
  "neighbor_offsets": [
    { "dx":  1, "dz": 0 },
    { "dx": -1, "dz": 0 },
    { "dx":  0, "dz": 2 },
    { "dx":  0, "dz": -2 }
  ],
  "positions": [
    {"x":100,"y":64,"z":200}, {"x":101,"y":64,"z":200}, {"x":102,"y":64,"z":200},
    {"x":100,"y":64,"z":202}, {"x":101,"y":64,"z":202}, {"x":102,"y":64,"z":202},
    {"x":100,"y":64,"z":204}, {"x":101,"y":64,"z":204}, {"x":102,"y":64,"z":204}
  ]
}
""";
                Files.writeString(CONFIG_PATH, def);
            }

            JsonObject obj = JsonParser.parseString(Files.readString(CONFIG_PATH)).getAsJsonObject();

            OFFSETS.clear();
            JsonArray arrOff = obj.has("neighbor_offsets") ? obj.getAsJsonArray("neighbor_offsets") : new JsonArray();
            // A missing or empty array falls back to the four unit steps; the default file uses dz
            // of ±2 instead, matching its rows spaced two apart (z 200, 202, 204).
            if (arrOff.isEmpty()) {
                OFFSETS.add(new int[]{1,0});
                OFFSETS.add(new int[]{-1,0});
                OFFSETS.add(new int[]{0,1});
                OFFSETS.add(new int[]{0,-1});
            } else {
                for (JsonElement e : arrOff) {
                    JsonObject o = e.getAsJsonObject();
                    // An entry lacking dx or dz throws here, and the catch below logs it.
                    OFFSETS.add(new int[]{o.get("dx").getAsInt(), o.get("dz").getAsInt()});
                }
            }

            CANS.clear();
            // Unlike the offsets, a missing "positions" array is not defaulted: it and a malformed
            // entry throw, and the catch below logs the failure.
            JsonArray arrPos = obj.getAsJsonArray("positions");
            for (JsonElement e : arrPos) {
                JsonObject o = e.getAsJsonObject();
                CANS.add(new class_2338(o.get("x").getAsInt(), o.get("y").getAsInt(), o.get("z").getAsInt()));
            }
        } catch (IOException | RuntimeException ex) {
            LOGGER.error("[CobbleKanto] Failed to load lt_surge.json", ex);
        }
    }

    /** Índices vizinhos com base em OFFSETS (mesma altura). */
    public static List<Integer> neighborsIndexOf(int idx) {
        // Any out-of-range index, including the -1 used when there are no cans, yields an empty
        // list, and reset relies on this.
        if (idx < 0 || idx >= CANS.size()) return List.of();
        class_2338 p = CANS.get(idx);
        List<Integer> out = new ArrayList<>();
        outer:
        for (int i = 0; i < CANS.size(); i++) {
            if (i == idx) continue;
            class_2338 q = CANS.get(i);
            // Candidates whose method_10264 value differs from the clicked can's are never
            // neighbours.
            if (q.method_10264() != p.method_10264()) continue;
            int dx = q.method_10263() - p.method_10263();
            int dz = q.method_10260() - p.method_10260();
            for (int[] off : OFFSETS) {
                // The labelled continue adds each index at most once, even if duplicate offsets
                // match. Example with the default file: the can at (101,64,202) gets the cans at
                // (102,64,202), (100,64,202), (101,64,204) and (101,64,200).
                if (dx == off[0] && dz == off[1]) { out.add(i); continue outer; }
            }
        }
        // Indices come out in ascending order.
        return out;
    }
}
