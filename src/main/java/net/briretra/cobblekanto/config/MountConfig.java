/*
 * Holds mount movement settings in static fields: a master switch, an air flag, and base and
 * sprint speed caps for land and liquid. The first getter or setter lazily reads them from
 * config/cobblekanto/mounts.json. Setters change one value and rewrite the whole file, while
 * applySyncedValues replaces every value in memory only. The clamp methods apply the current caps
 * to a speed or to the horizontal part of a velocity. Every path here keeps each sprint cap at or
 * above its base cap.
 */
package net.briretra.cobblekanto.config;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.briretra.cobblekanto.CobbleKanto;
import net.minecraft.class_243;

public final class MountConfig {
    private static final Path CONFIG_PATH = Path.of("config", "cobblekanto", "mounts.json");

    /**
     * Set before loading, so a failed load is not retried. applySyncedValues also sets it, so the
     * file never overwrites synced values.
     */
    private static boolean loaded = false;
    private static boolean enabled = true;
    private static boolean allowAir = false;
    private static double landSpeedCap = 0.10D;
    private static double landSprintSpeedCap = 0.14D;
    private static double liquidSpeedCap = 0.10D;
    private static double liquidSprintSpeedCap = 0.13D;

    private MountConfig() {
    }

    public static void ensureLoaded() {
        if (loaded) return;
        loaded = true;
        loadOrCreate();
    }

    public static void applySyncedValues(
            boolean newEnabled,
            boolean newAllowAir,
            double newLandSpeedCap,
            double newLandSprintSpeedCap,
            double newLiquidSpeedCap,
            double newLiquidSprintSpeedCap
    ) {
        loaded = true;
        enabled = newEnabled;
        allowAir = newAllowAir;
        landSpeedCap = normalizeCap(newLandSpeedCap, 0.10D);
        // A sprint cap below the base is raised to it, so a base of 0.2 with a sprint of 0.14
        // gives 0.2 for both.
        landSprintSpeedCap = Math.max(landSpeedCap, normalizeCap(newLandSprintSpeedCap, 0.14D));
        liquidSpeedCap = normalizeCap(newLiquidSpeedCap, 0.10D);
        liquidSprintSpeedCap = Math.max(liquidSpeedCap, normalizeCap(newLiquidSprintSpeedCap, 0.13D));
    }

    public static boolean isEnabled() {
        ensureLoaded();
        return enabled;
    }

    public static boolean isAllowAir() {
        ensureLoaded();
        return allowAir;
    }

    public static double getLandSpeedCap() {
        ensureLoaded();
        return landSpeedCap;
    }

    public static double getLandSprintSpeedCap() {
        ensureLoaded();
        return landSprintSpeedCap;
    }

    public static double getLiquidSpeedCap() {
        ensureLoaded();
        return liquidSpeedCap;
    }

    public static double getLiquidSprintSpeedCap() {
        ensureLoaded();
        return liquidSprintSpeedCap;
    }

    public static void setEnabled(boolean value) throws IOException {
        ensureLoaded();
        enabled = value;
        save();
    }

    public static void setAllowAir(boolean value) throws IOException {
        ensureLoaded();
        allowAir = value;
        save();
    }

    /**
     * Lowering the base leaves sprint alone; raising the base above sprint lifts sprint to match.
     */
    public static void setLandSpeedCap(double value) throws IOException {
        ensureLoaded();
        landSpeedCap = normalizeCap(value, 0.10D);
        if (landSprintSpeedCap < landSpeedCap) {
            landSprintSpeedCap = landSpeedCap;
        }
        save();
    }

    public static void setLandSprintSpeedCap(double value) throws IOException {
        ensureLoaded();
        landSprintSpeedCap = Math.max(landSpeedCap, normalizeCap(value, 0.14D));
        save();
    }

    public static void setLiquidSpeedCap(double value) throws IOException {
        ensureLoaded();
        liquidSpeedCap = normalizeCap(value, 0.10D);
        if (liquidSprintSpeedCap < liquidSpeedCap) {
            liquidSprintSpeedCap = liquidSpeedCap;
        }
        save();
    }

    public static void setLiquidSprintSpeedCap(double value) throws IOException {
        ensureLoaded();
        liquidSprintSpeedCap = Math.max(liquidSpeedCap, normalizeCap(value, 0.13D));
        save();
    }

    public static float clampLandSpeed(Float speed) {
        return clampLandSpeed(speed, false);
    }

    public static float clampLandSpeed(Float speed, boolean sprinting) {
        return clampSpeed(speed, sprinting ? getLandSprintSpeedCap() : getLandSpeedCap());
    }

    public static float clampLiquidSpeed(Float speed) {
        return clampLiquidSpeed(speed, false);
    }

    public static float clampLiquidSpeed(Float speed, boolean sprinting) {
        return clampSpeed(speed, sprinting ? getLiquidSprintSpeedCap() : getLiquidSpeedCap());
    }

    /**
     * A cap of zero or less returns 0, and a null speed also returns 0. A positive cap only trims
     * speeds above it, so a speed of 0.3 under a cap of 0.1 becomes 0.1.
     */
    private static float clampSpeed(Float speed, double cap) {
        if (speed == null) return 0.0F;
        if (cap <= 0.0D) return 0.0F;
        return (float) Math.min(speed.doubleValue(), cap);
    }

    public static class_243 clampLandVelocity(class_243 velocity) {
        return clampLandVelocity(velocity, false);
    }

    public static class_243 clampLandVelocity(class_243 velocity, boolean sprinting) {
        return clampHorizontalVelocity(velocity, sprinting ? getLandSprintSpeedCap() : getLandSpeedCap());
    }

    public static class_243 clampLiquidVelocity(class_243 velocity) {
        return clampLiquidVelocity(velocity, false);
    }

    public static class_243 clampLiquidVelocity(class_243 velocity, boolean sprinting) {
        return clampHorizontalVelocity(velocity, sprinting ? getLiquidSprintSpeedCap() : getLiquidSpeedCap());
    }

    /**
     * Scales the two fields that form the length by one factor, so direction is kept and the
     * middle component is untouched. For example, 0.3 and 0.4 give a length of 0.5, and a cap of
     * 0.1 scales them by 0.2 to 0.06 and 0.08. A non-positive cap or a near-zero length returns
     * the input as it is.
     */
    private static class_243 clampHorizontalVelocity(class_243 velocity, double cap) {
        if (velocity == null || cap <= 0.0D) return velocity;

        double horizontal = Math.sqrt(velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350);
        if (horizontal <= cap || horizontal <= 1.0E-8D) return velocity;

        double scale = cap / horizontal;
        return new class_243(velocity.field_1352 * scale, velocity.field_1351, velocity.field_1350 * scale);
    }

    // Values above 1 up to 20 are read as hundredths; larger values fall back to the default.
    private static double normalizeCap(double value, double fallback) {
        // Negative values become 0 and values up to 1 pass through, so 14 becomes 0.14 while 0.5
        // stays 0.5.
        if (value < 0.0D) return 0.0D;
        if (value <= 1.0D) return value;
        if (value <= 20.0D) return value / 100.0D;
        return fallback;
    }

    private static void loadOrCreate() {
        try {
            if (!Files.exists(CONFIG_PATH)) {
                Files.createDirectories(CONFIG_PATH.getParent());
                save();
                return;
            }

            JsonObject obj = JsonParser.parseString(Files.readString(CONFIG_PATH)).getAsJsonObject();
            if (obj.has("enabled")) enabled = obj.get("enabled").getAsBoolean();
            if (obj.has("allowAir")) allowAir = obj.get("allowAir").getAsBoolean();
            if (obj.has("landSpeedCap")) landSpeedCap = normalizeCap(obj.get("landSpeedCap").getAsDouble(), 0.10D);
            // Without a sprint key, the current sprint value is still lifted to the loaded base,
            // so the ordering holds when only the base was raised in the file.
            if (obj.has("landSprintSpeedCap")) landSprintSpeedCap = Math.max(landSpeedCap, normalizeCap(obj.get("landSprintSpeedCap").getAsDouble(), 0.14D));
            else landSprintSpeedCap = Math.max(landSpeedCap, landSprintSpeedCap);
            if (obj.has("liquidSpeedCap")) liquidSpeedCap = normalizeCap(obj.get("liquidSpeedCap").getAsDouble(), 0.10D);
            if (obj.has("liquidSprintSpeedCap")) liquidSprintSpeedCap = Math.max(liquidSpeedCap, normalizeCap(obj.get("liquidSprintSpeedCap").getAsDouble(), 0.13D));
            else liquidSprintSpeedCap = Math.max(liquidSpeedCap, liquidSprintSpeedCap);
        } catch (Exception ex) {
            // Every value resets and the file is rewritten with defaults, so a file that fails to
            // parse is replaced and its contents are lost.
            enabled = true;
            allowAir = false;
            landSpeedCap = 0.10D;
            landSprintSpeedCap = 0.14D;
            liquidSpeedCap = 0.10D;
            liquidSprintSpeedCap = 0.13D;
            try {
                Files.createDirectories(CONFIG_PATH.getParent());
                save();
            } catch (IOException ignored) {
            }
            CobbleKanto.LOGGER.error("Failed to load mounts config, recreated default file.", ex);
        }
    }

    /**
     * This skips ensureLoaded, so loadOrCreate can call it during the first load.
     */
    private static void save() throws IOException {
        Files.createDirectories(CONFIG_PATH.getParent());
        Files.writeString(CONFIG_PATH, toJsonString());
    }

    /**
     * Uses three decimals in the ROOT locale, so the separator is a dot and 0.1 becomes "0.100";
     * saved caps keep only three decimals, so 0.1234 is stored as 0.123.
     */
    public static String format(double value) {
        return String.format(Locale.ROOT, "%.3f", value);
    }

    private static String toJsonString() {
        return "{\n" +
                "  \"enabled\": " + enabled + ",\n" +
                "  \"allowAir\": " + allowAir + ",\n" +
                "  \"landSpeedCap\": " + format(landSpeedCap) + ",\n" +
                "  \"landSprintSpeedCap\": " + format(landSprintSpeedCap) + ",\n" +
                "  \"liquidSpeedCap\": " + format(liquidSpeedCap) + ",\n" +
                "  \"liquidSprintSpeedCap\": " + format(liquidSprintSpeedCap) + "\n" +
                "}\n";
    }
}
