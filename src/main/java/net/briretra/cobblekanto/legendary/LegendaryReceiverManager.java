/*
 * Loads legendary spawn definitions from a JSON file in the config directory and, when asked for a
 * key, runs that definition's command list on the server. ensureLoaded creates the file from
 * defaultJson if it is absent, adds back any missing default keys, then parses each top-level
 * object through Entry.fromJson into the shared CACHE. reload empties CACHE so that this read
 * happens again. trySpawnForKey looks up the key, resolves the target world and a rotation,
 * expands placeholders, and runs each command inside an execute prefix, reporting the outcome as a
 * Result.
 */
package net.briretra.cobblekanto.legendary;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.briretra.cobblekanto.CobbleKanto;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_241;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public final class LegendaryReceiverManager {

    /**
     * The file is legendary_receivers.json in a cobblekanto subfolder of the Fabric config
     * directory; ensureLoaded creates the subfolder if needed.
     */
    private static final Path CONFIG_PATH =
            FabricLoader.getInstance().getConfigDir().resolve("cobblekanto/legendary_receivers.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Keyed by the top-level JSON key (for example "articuno"), not by species, so two keys can
     * share a species, as snorlax_m and snorlax_f do.
     */
    private static final Map<String, Entry> CACHE = new HashMap<>();

    private LegendaryReceiverManager() {}

    /**
     * langKey is a translation key and params fill its placeholders; success carries no params,
     * while fail passes through whatever values the caller gives (for example the missing key).
     */
    public record Result(boolean ok, String langKey, Object[] params) {
        public static Result success() {
            return new Result(true, "receiver.cobblekanto.success", new Object[0]);
        }
        public static Result fail(String key, Object... params) {
            return new Result(false, key, params);
        }
    }

    /**
     * Clearing first defeats the empty check in ensureLoaded, so the file is read again and edits
     * made since the last load take effect.
     */
    public static synchronized void reload() {
        CACHE.clear();
        ensureLoaded();
    }

    public static Path getConfigPath() { return CONFIG_PATH; }

    public static synchronized void ensureLoaded() {
        // An empty cache counts as not loaded, so if no entry parsed last time, the next call
        // reads the file again.
        if (!CACHE.isEmpty()) return;

        try {
            Files.createDirectories(CONFIG_PATH.getParent());

            File file = CONFIG_PATH.toFile();
            // A missing file is written out in full from defaultJson before being read back, so
            // the parse below always has a file to read.
            if (!file.exists()) {
                try (Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                    GSON.toJson(defaultJson(), w);
                }
            }

            JsonObject root;
            try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                root = JsonParser.parseReader(r).getAsJsonObject();
            }

            // The file is rewritten only when a default key was added, so user edits to existing
            // entries are kept.
            if (mergeMissingDefaults(root)) {
                try (Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                    GSON.toJson(root, w);
                }
            }

            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                String key = entry.getKey();
                // A top-level value that is not an object throws here; the outer catch then ends
                // the loop, and only the entries cached before it stay loaded.
                JsonObject obj = entry.getValue().getAsJsonObject();
                Entry e = Entry.fromJson(obj);
                // Entries that fromJson rejects are skipped without any log.
                if (e != null) CACHE.put(key, e);
            }
        } catch (Exception e) {
            // Every failure is logged and swallowed, so callers see at most a partial or empty
            // cache, never an exception.
            CobbleKanto.LOGGER.error("Failed to init/load legendary config at {}", CONFIG_PATH, e);
        }
    }

    /**
     * Returns a fail Result rather than throwing for an unknown key, for command failures and for
     * exceptions; success means the summed command results reached at least 1.
     */
    public static Result trySpawnForKey(class_3218 world, class_3222 player, String key) {
        ensureLoaded();
        Entry e = CACHE.get(key);
        if (e == null) return Result.fail("receiver.cobblekanto.error.no_entry", key);

        MinecraftServer server = world.method_8503();

        class_3218 targetWorld;
        try {
            // An unparsable dimension string throws and lands in the catch below, which uses the
            // same fallback world as an unknown dimension.
            class_2960 dimId = class_2960.method_60654(e.dimension());
            class_5321<class_1937> worldKey = class_5321.method_29179(class_7924.field_41223, dimId);
            targetWorld = server.method_3847(worldKey);
            if (targetWorld == null) targetWorld = server.method_30002();
        } catch (Exception ex) {
            targetWorld = server.method_30002();
        }

        class_2338 pos = new class_2338(e.x(), e.y(), e.z());

        int yaw = 0, pitch = 0;
        // An explicit facing wins over look_at, and a facing missing yaw or pitch uses 0 for it;
        // with neither present, both stay 0.
        if (e.facing() != null) {
            yaw = e.facing().yaw() == null ? 0 : e.facing().yaw();
            pitch = e.facing().pitch() == null ? 0 : e.facing().pitch();
        } else if (e.lookAt() != null) {
            // Source and target are both taken at their block centres, so the half-block offsets
            // cancel; e.g. from (0,y,0) to lookAt (0,y,5) gives dx=0, dz=5, yaw 0.
            double dx = e.lookAt().x() - e.x();
            double dy = e.lookAt().y() - e.y();
            double dz = e.lookAt().z() - e.z();
            double distXZ = Math.sqrt(dx * dx + dz * dz);
            // Yaw follows the Minecraft convention where 0 faces +Z and 90 faces -X, hence
            // atan2(-dx, dz); adding 360 before the modulo keeps the angle non-negative.
            yaw = (int) Math.round((Math.toDegrees(Math.atan2(-dx, dz)) + 360.0) % 360.0);
            // Negative because looking up is negative pitch; a lookAt 5 blocks straight above
            // gives atan2(5, 0) = 90°, so pitch is -90.
            pitch = (int) Math.round(-Math.toDegrees(Math.atan2(dy, distXZ)));
        }

        // Built from the server's base command source, passing targetWorld, the block position,
        // the (pitch, yaw) pair and the value 4.
        class_2168 src = server
                .method_3739()
                .method_9227(targetWorld)
                .method_9208(pos.method_46558())
                .method_9216(new class_241(pitch, yaw))
                .method_9206(4);

        class_2168 silentSrc = src.method_9217();

        try {
            // Sums the int each execute call returns across all commands; an empty command list
            // leaves it at 0.
            int total = 0;
            String playerName = player.method_7334().getName();
            String dimensionId = targetWorld.method_27983().method_29177().toString();

            // The block centre is used, so entry pos (130, -60, 230) is positioned as 130.5 -59.5
            // 230.5.
            double commandX = pos.method_10263() + 0.5;
            double commandY = pos.method_10264() + 0.5;
            double commandZ = pos.method_10260() + 0.5;

            for (String rawCmd : e.commands()) {
                String expanded = substitute(rawCmd, e, yaw, pitch, player);
                // A leading slash is dropped because the text is appended after "run" inside the
                // execute command.
                String raw = expanded.startsWith("/") ? expanded.substring(1) : expanded;

                // For the default articuno entry with yaw 0 and pitch 0, the first command becomes
                // "execute as <name> in minecraft:overworld positioned 130.5 -59.5 230.5 rotated 0
                // 0 run spawnpokemon Articuno lvl=50 freeze_frame no_ai".
                String wrapped = "execute as " + playerName
                        + " in " + dimensionId
                        + " positioned " + commandX + " " + commandY + " " + commandZ
                        + " rotated " + yaw + " " + pitch
                        + " run " + raw;

                // Commands that target the cobblemon:pokemon entity type or start with
                // spawnpokemon or spawnpokemonat run with silentSrc; all others use src.
                boolean shouldSilence = raw.contains("type=cobblemon:pokemon")
                        || raw.startsWith("spawnpokemon ")
                        || raw.startsWith("spawnpokemonat ");

                class_2168 execSrc = shouldSilence ? silentSrc : src;
                total += server.method_3734().method_9235().execute(wrapped, execSrc);
            }

            // Only the total is checked, so one command that returns a positive value makes the
            // whole list count as a success, even if others returned 0.
            if (total < 1) return Result.fail("receiver.cobblekanto.error.cmd_failed", String.join(" | ", e.commands()));
        } catch (Exception ex) {
            CobbleKanto.LOGGER.error("Legendary spawn command failed", ex);
            return Result.fail("receiver.cobblekanto.error.cmd_exception");
        }
        return Result.success();
    }

    /**
     * Plain text replacement in a fixed order; ${x}, ${y} and ${z} become the entry's integer
     * block coordinates (for example "130"), not the centred values, and ${yaw} and ${pitch} take
     * the already-resolved angles.
     */
    private static String substitute(String cmd, Entry e, int yaw, int pitch, class_3222 player) {
        return cmd
                .replace("${x}", Integer.toString(e.x()))
                .replace("${y}", Integer.toString(e.y()))
                .replace("${z}", Integer.toString(e.z()))
                .replace("${yaw}", Integer.toString(yaw))
                .replace("${pitch}", Integer.toString(pitch))
                .replace("${player}", player.method_7334().getName())
                .replace("${uuid}", player.method_5845());
    }

    /**
     * Works only at top level: a default key absent from root is added whole, and existing keys
     * are never compared or patched. A default entry deleted from the file therefore comes back on
     * the next load.
     */
    private static boolean mergeMissingDefaults(JsonObject root) {
        boolean changed = false;
        JsonObject defaults = defaultJson();
        for (Map.Entry<String, JsonElement> ent : defaults.entrySet()) {
            if (!root.has(ent.getKey())) {
                root.add(ent.getKey(), ent.getValue());
                changed = true;
            }
        }
        return changed;
    }

    /**
     * species, level and gender are parsed and stored, but the spawn itself is driven only by
     * dimension, pos, the command list and the rotation fields.
     */
    public record Entry(
            String species, int level, String gender, String dimension, int x, int y, int z,
            String[] commands, Facing facing, LookAt lookAt
    ) {
        static Entry fromJson(JsonObject o) {
            try {
                // species, level, dimension and pos with x, y and z are required; a missing one
                // throws and the entry is rejected through the catch below.
                String species = o.get("species").getAsString();
                int level = o.get("level").getAsInt();
                // An absent gender becomes the empty string, never null.
                String gender = o.has("gender") ? o.get("gender").getAsString() : "";

                String dimension = o.get("dimension").getAsString();
                JsonObject p = o.getAsJsonObject("pos");
                int x = p.get("x").getAsInt(), y = p.get("y").getAsInt(), z = p.get("z").getAsInt();

                String[] commands;
                // A "commands" array takes precedence over a single "command" string; an entry
                // with neither is rejected by returning null.
                if (o.has("commands")) {
                    JsonArray arr = o.getAsJsonArray("commands");
                    commands = new String[arr.size()];
                    for (int i = 0; i < arr.size(); i++) commands[i] = arr.get(i).getAsString();
                } else if (o.has("command")) {
                    commands = new String[]{ o.get("command").getAsString() };
                } else return null;

                Facing facing = null;
                if (o.has("facing")) {
                    JsonObject f = o.getAsJsonObject("facing");
                    // yaw and pitch may each be absent and stay null; trySpawnForKey then treats a
                    // null value as 0.
                    Integer yaw = f.has("yaw") ? f.get("yaw").getAsInt() : null;
                    Integer pitch = f.has("pitch") ? f.get("pitch").getAsInt() : null;
                    facing = new Facing(yaw, pitch);
                }

                LookAt lookAt = null;
                if (o.has("look_at")) {
                    JsonObject la = o.getAsJsonObject("look_at");
                    // Unlike facing, look_at needs all three coordinates, or the whole entry is
                    // rejected.
                    int lx = la.get("x").getAsInt(), ly = la.get("y").getAsInt(), lz = la.get("z").getAsInt();
                    lookAt = new LookAt(lx, ly, lz);
                }

                return new Entry(species, level, gender, dimension, x, y, z, commands, facing, lookAt);
            } catch (Exception e) {
                // Any type mismatch, for example a string where an int is expected, also ends
                // here.
                return null;
            }
        }
    }

    public record Facing(Integer yaw, Integer pitch) {}
    public record LookAt(int x, int y, int z) {}

    /**
     * Builds a fresh object on each call, so mergeMissingDefaults can add its values to root
     * without sharing them with later calls.
     */
    private static JsonObject defaultJson() {
        JsonObject root = new JsonObject();

        root.add("articuno", make("Articuno", 50, "", "minecraft:overworld", 130, -60, 230, new String[]{
                "/spawnpokemon Articuno lvl=50 freeze_frame no_ai",
                "/tp @e[type=cobblemon:pokemon,sort=nearest,limit=1] 130 -60 230 180 0"
        }, null, null, null));

        root.add("zapdos", make("Zapdos", 50, "", "minecraft:overworld", 135, -60, 230, new String[]{
                "/spawnpokemon Zapdos lvl=50 freeze_frame no_ai",
                "/tp @e[type=cobblemon:pokemon,sort=nearest,limit=1] 135 -60 230 180 0"
        }, null, null, null));

        root.add("moltres", make("Moltres", 50, "", "minecraft:overworld", 140, -60, 230, new String[]{
                "/spawnpokemon Moltres lvl=50 freeze_frame no_ai",
                "/tp @e[type=cobblemon:pokemon,sort=nearest,limit=1] 140 -60 230 180 0"
        }, null, null, null));

        root.add("mewtwo", make("Mewtwo", 70, "", "minecraft:overworld", 145, -60, 230, new String[]{
                "/spawnpokemon Mewtwo lvl=70 freeze_frame no_ai",
                "/tp @e[type=cobblemon:pokemon,sort=nearest,limit=1] 145 -60 230 180 0"
        }, null, null, null));

        root.add("snorlax_m", make("Snorlax", 30, "male", "minecraft:overworld", 150, -60, 230, new String[]{
                "/spawnpokemon Snorlax lvl=30 gender=male freeze_frame no_ai",
                "/tp @e[type=cobblemon:pokemon,sort=nearest,limit=1] 150 -60 230 180 0"
        }, null, null, null));

        root.add("snorlax_f", make("Snorlax", 30, "female", "minecraft:overworld", 155, -60, 230, new String[]{
                "/spawnpokemon Snorlax lvl=30 gender=female freeze_frame no_ai",
                "/tp @e[type=cobblemon:pokemon,sort=nearest,limit=1] 155 -60 230 -180 0"
        }, null, null, null));

        // The only default with a facing object (yaw 180, pitch 0); the others set neither facing
        // nor look_at and so spawn with rotation 0 0.
        root.add("mew", make("Mew", 30, "", "minecraft:overworld", 145, -60, 230, new String[]{
                "/spawnpokemon Mew lvl=30 freeze_frame no_ai",
                "/tp @e[type=cobblemon:pokemon,sort=nearest,limit=1] 145 -60 230 180 0"
        }, 180, 0, null));

        return root;
    }

    /**
     * Always writes the "commands" array form; facing is written only if yaw or pitch is non-null,
     * and look_at only for an array of exactly three values.
     */
    private static JsonObject make(
            String species, int lvl, String gender, String dim, int x, int y, int z,
            String[] cmds, Integer yaw, Integer pitch, int[] lookAtXYZ
    ) {
        JsonObject o = new JsonObject();
        o.addProperty("species", species);
        o.addProperty("level", lvl);
        // A null or empty gender is left out, which fromJson reads back as "".
        if (gender != null && !gender.isEmpty()) o.addProperty("gender", gender);
        o.addProperty("dimension", dim);
        JsonObject p = new JsonObject();
        p.addProperty("x", x); p.addProperty("y", y); p.addProperty("z", z);
        o.add("pos", p);

        JsonArray arr = new JsonArray();
        for (String c : cmds) arr.add(c);
        o.add("commands", arr);

        if (yaw != null || pitch != null) {
            JsonObject f = new JsonObject();
            if (yaw != null) f.addProperty("yaw", yaw);
            if (pitch != null) f.addProperty("pitch", pitch);
            o.add("facing", f);
        }
        if (lookAtXYZ != null && lookAtXYZ.length == 3) {
            JsonObject la = new JsonObject();
            la.addProperty("x", lookAtXYZ[0]); la.addProperty("y", lookAtXYZ[1]); la.addProperty("z", lookAtXYZ[2]);
            o.add("look_at", la);
        }
        return o;
    }
}
