/*
 * Provides commands that find CobbleSpawnerBlockEntity instances in already loaded chunks around
 * the command source and either count them or change one setting on each. /cobblekanto spawners
 * area and /ckspawners area share the tree built by areaNode, gated by
 * CKPermissions.hasSpawnersCommand. countSpawners and setSpawners both go through
 * scanLoadedSpawners, which walks the chunk square covering the radius, keeps spawners inside a
 * horizontal circle and applies an optional SpawnerAction. ScanResult carries the counts back for
 * feedback. Setting names are normalized before lookup, and applySetting parses each value for its
 * setting.
 */
package net.briretra.cobblekanto.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Locale;
import java.util.Map;

import net.briretra.cobblekanto.block.entity.custom.CobbleSpawnerBlockEntity;
import net.briretra.cobblekanto.util.CKPermissions;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2791;
import net.minecraft.class_2806;
import net.minecraft.class_2818;
import net.minecraft.class_3218;
import net.minecraft.class_3532;
import net.minecraft.class_7157;

public final class CobbleKantoSpawnerCommands {
    /**
     * Used when the radius is omitted; MIN_RADIUS and MAX_RADIUS bound both the argument parser
     * and the clamp in scanLoadedSpawners.
     */
    private static final int DEFAULT_RADIUS = 128;
    private static final int MIN_RADIUS = 1;
    private static final int MAX_RADIUS = 512;

    private CobbleKantoSpawnerCommands() {
    }

    public static void register(CommandDispatcher<class_2168> dispatcher,
                                class_7157 registryAccess,
                                class_2170.class_5364 environment) {
        // The same subtree is registered under two literals; the permission check sits on the
        // spawners node here and on the root below.
        dispatcher.register(class_2170.method_9247("cobblekanto")
                .then(class_2170.method_9247("spawners")
                        .requires(CKPermissions::hasSpawnersCommand)
                        .then(areaNode())));

        dispatcher.register(class_2170.method_9247("ckspawners")
                .requires(CKPermissions::hasSpawnersCommand)
                .then(areaNode()));
    }

    /**
     * Called once per parent, so each gets its own node. Tree: count [radius] and set <setting>
     * <value> [radius].
     */
    private static LiteralArgumentBuilder<class_2168> areaNode() {
        return class_2170.method_9247("area")
                .then(class_2170.method_9247("count")
                        .executes(context -> countSpawners(context.getSource(), DEFAULT_RADIUS))
                        .then(class_2170.method_9244("radius", IntegerArgumentType.integer(MIN_RADIUS, MAX_RADIUS))
                                .executes(context -> countSpawners(
                                        context.getSource(),
                                        IntegerArgumentType.getInteger(context, "radius")))))
                .then(class_2170.method_9247("set")
                        .then(class_2170.method_9244("setting", StringArgumentType.word())
                                .suggests((context, builder) -> class_2172.method_9253(
                                        new String[]{
                                                "spawnrange",
                                                "spawndelay",
                                                "maxpokemoninrange",
                                                "maxpokemon",
                                                "minlevel",
                                                "maxlevel",
                                                "shinychance",
                                                "aggressive",
                                                "idlepause",
                                                "idlepauseseconds",
                                                "idlepauseticks"
                                        },
                                        builder))
                                .then(class_2170.method_9244("value", StringArgumentType.word())
                                        .executes(context -> setSpawners(
                                                context.getSource(),
                                                StringArgumentType.getString(context, "setting"),
                                                StringArgumentType.getString(context, "value"),
                                                DEFAULT_RADIUS))
                                        .then(class_2170.method_9244("radius", IntegerArgumentType.integer(MIN_RADIUS, MAX_RADIUS))
                                                .executes(context -> setSpawners(
                                                        context.getSource(),
                                                        StringArgumentType.getString(context, "setting"),
                                                        StringArgumentType.getString(context, "value"),
                                                        IntegerArgumentType.getInteger(context, "radius")))))));
    }

    private static int countSpawners(class_2168 source, int radius) {
        // A null action makes the scan count only; the match count is the command result.
        ScanResult result = scanLoadedSpawners(source, radius, null);
        source.method_9226(() -> class_2561.method_43470("[CobbleKanto] Found " + result.matched
                + " loaded spawners within radius " + radius
                + ". Checked chunks: " + result.chunksChecked + "."), false);
        return result.matched;
    }

    /**
     * Unknown settings are rejected before scanning, so nothing is touched. A value that fails to
     * parse is seen per spawner and counts as unmodified, so the returned count can be below
     * matched.
     */
    private static int setSpawners(class_2168 source, String settingRaw, String valueRaw, int radius) {
        // Example: "Max_Pokemon" becomes "maxpokemon"; the value is only trimmed.
        String setting = normalize(settingRaw);
        String value = valueRaw.trim();

        if (!isSupportedSetting(setting)) {
            source.method_9213(class_2561.method_43470("[CobbleKanto] Invalid setting: " + settingRaw
                    + ". Use: spawnrange, spawndelay, maxpokemoninrange, maxpokemon, minlevel, maxlevel, shinychance, aggressive, idlepause, idlepauseseconds, idlepauseticks."));
            return 0;
        }

        ScanResult result = scanLoadedSpawners(source, radius, spawner -> applySetting(spawner, setting, value));
        source.method_9226(() -> class_2561.method_43470("[CobbleKanto] Updated " + result.modified + " of "
                + result.matched + " loaded spawners within radius " + radius
                + " with " + setting + "=" + value + ". Checked chunks: " + result.chunksChecked + "."), true);
        return result.modified;
    }

    /**
     * Distance is measured horizontally from each block centre, ignoring Y.
     */
    private static ScanResult scanLoadedSpawners(class_2168 source, int radius, SpawnerAction action) {
        class_3218 world = source.method_9225();
        class_243 center = source.method_9222();
        int safeRadius = class_3532.method_15340(radius, MIN_RADIUS, MAX_RADIUS);
        // Example: radius 128 gives chunkRadius 8, a 17x17 chunk square; radius 20 gives
        // ceil(1.25) = 2.
        int chunkRadius = class_3532.method_15384(safeRadius / 16.0D);
        // Floor and then an arithmetic shift handle negatives: x = -0.5 gives block -1 and chunk
        // -1.
        int centerChunkX = class_3532.method_15357(center.field_1352) >> 4;
        int centerChunkZ = class_3532.method_15357(center.field_1350) >> 4;
        // Compared with squared distances, so no square root is needed.
        double radiusSq = safeRadius * (double) safeRadius;
        ScanResult result = new ScanResult();

        for (int chunkX = centerChunkX - chunkRadius; chunkX <= centerChunkX + chunkRadius; chunkX++) {
            for (int chunkZ = centerChunkZ - chunkRadius; chunkZ <= centerChunkZ + chunkRadius; chunkZ++) {
                // Only already loaded chunks are inspected; none are generated or loaded here.
                class_2791 chunk = world.method_8402(chunkX, chunkZ, class_2806.field_12803, false);
                // A null chunk or one that is not a class_2818 is skipped and not counted in
                // chunksChecked.
                if (!(chunk instanceof class_2818 worldChunk)) {
                    continue;
                }

                result.chunksChecked++;

                for (Map.Entry<class_2338, class_2586> entry : worldChunk.method_12214().entrySet()) {
                    if (!(entry.getValue() instanceof CobbleSpawnerBlockEntity spawner)) {
                        continue;
                    }

                    class_2338 pos = entry.getKey();
                    // The +0.5 measures from the block centre; a spawner exactly on the circle is
                    // kept, since only > excludes it.
                    double dx = pos.method_10263() + 0.5D - center.field_1352;
                    double dz = pos.method_10260() + 0.5D - center.field_1350;
                    if (dx * dx + dz * dz > radiusSq) {
                        continue;
                    }

                    result.matched++;
                    // matched counts every spawner in range; only a successful apply calls
                    // onBulkCommandUpdated and counts as modified.
                    if (action != null && action.apply(spawner)) {
                        spawner.onBulkCommandUpdated(world);
                        result.modified++;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Several names are aliases for one setter, e.g. idlepause and idlepauseseconds.
     * NumberFormatException is an IllegalArgumentException, so a bad number, a rejected setter
     * value or an invalid boolean all return false.
     */
    private static boolean applySetting(CobbleSpawnerBlockEntity spawner, String setting, String value) {
        try {
            switch (setting) {
                case "spawnrange" -> spawner.setSpawnRange(Integer.parseInt(value));
                case "spawndelay" -> spawner.setSpawnDelay(Integer.parseInt(value));
                case "maxpokemoninrange", "maxpokemon" -> spawner.setMaxPokemonInRange(Integer.parseInt(value));
                case "minlevel" -> spawner.setMinLevel(Integer.parseInt(value));
                case "maxlevel" -> spawner.setMaxLevel(Integer.parseInt(value));
                case "shinychance" -> spawner.setShinyChance(Float.parseFloat(value));
                case "aggressive" -> spawner.setAggressive(parseBoolean(value));
                case "idlepause", "idlepauseseconds" -> spawner.setIdlePauseSeconds(Integer.parseInt(value));
                case "idlepauseticks" -> spawner.setIdlePauseTicks(Integer.parseInt(value));
                // Catches names outside the switch; setSpawners already filters with
                // isSupportedSetting.
                default -> {
                    return false;
                }
            }
            return true;
        } catch (IllegalArgumentException ignored) {
            return false;
        }
    }

    private static boolean parseBoolean(String value) {
        // Matching is case-insensitive and ignores _ and -; a word outside both lists throws,
        // which applySetting turns into false.
        String normalized = normalize(value);
        if (normalized.equals("true") || normalized.equals("1") || normalized.equals("yes") || normalized.equals("sim")) {
            return true;
        }
        if (normalized.equals("false") || normalized.equals("0") || normalized.equals("no") || normalized.equals("nao") || normalized.equals("não")) {
            return false;
        }
        throw new IllegalArgumentException("Invalid boolean: " + value);
    }

    /**
     * Must list the same names as the switch in applySetting; a name missing here is rejected
     * before any scan.
     */
    private static boolean isSupportedSetting(String setting) {
        return setting.equals("spawnrange")
                || setting.equals("spawndelay")
                || setting.equals("maxpokemoninrange")
                || setting.equals("maxpokemon")
                || setting.equals("minlevel")
                || setting.equals("maxlevel")
                || setting.equals("shinychance")
                || setting.equals("aggressive")
                || setting.equals("idlepause")
                || setting.equals("idlepauseseconds")
                || setting.equals("idlepauseticks");
    }

    private static String normalize(String value) {
        // Locale.ROOT keeps lowercasing independent of the default locale. Example: "
        // Idle_Pause-Ticks " becomes "idlepauseticks".
        return value.trim().toLowerCase(Locale.ROOT).replace("_", "").replace("-", "");
    }

    @FunctionalInterface
    private interface SpawnerAction {
        boolean apply(CobbleSpawnerBlockEntity spawner);
    }

    /**
     * Counters for one scan: loaded chunks visited, spawners inside the circle, and spawners whose
     * action returned true.
     */
    private static final class ScanResult {
        private int chunksChecked;
        private int matched;
        private int modified;
    }
}
