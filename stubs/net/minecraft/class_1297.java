// Stand-in for Minecraft's Entity (class_1297): position, rotation, UUID, command tags, NBT, removal.
// Implements IEntityDataSaver itself, as the mod's applied Entity mixin would (persistent NBT compound,
// created on first use, never null, saved and read with the entity's NBT).
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297 implements net.briretra.cobblekanto.util.IEntityDataSaver {
    private static final String PERSISTENT_DATA_KEY = "cobblekanto.data";

    // age
    public int field_6012;
    // velocityModified
    public boolean field_6037;

    private final class_1299<?> type;
    protected class_1937 world;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yaw, pitch;
    /**
     * Starts true here, while in Minecraft a new entity is off the ground until its movement finds
     * ground.
     */
    private boolean onGround = true;
    private boolean sneaking;
    private boolean noGravity;
    private boolean invulnerable;
    private boolean removed;
    private final Set<String> commandTags = new HashSet<>();
    private final List<class_1297> passengers = new ArrayList<>();
    private class_2487 persistentData;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public class_1299<?> getType() {
        return type;
    }

    // Host: right-click by a player (Entity.interact); mobs hand it to interactMob.
    public class_1269 interact(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    // tick
    public void method_5773() {
        field_6012++;
    }

    // getWorld
    public class_1937 method_37908() {
        return world;
    }

    // getServer
    public MinecraftServer method_5682() {
        return world == null ? null : world.method_8503();
    }

    // getUuid
    public UUID method_5667() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    // getUuidAsString
    public String method_5845() {
        return uuid.toString();
    }

    // getName: the type's translation, "entity.<namespace>.<path>"
    public class_2561 method_5477() {
        // No custom name is kept here, so this is always the type's name; Minecraft returns an
        // entity's custom name first.
        class_2960 id = type == null ? null : class_7923.field_41177.method_10221(type);
        return id == null ? class_2561.method_43470(getClass().getSimpleName())
                : class_2561.method_43471("entity." + id.method_12836() + "." + id.method_12832());
    }

    // getX / getY / getZ / getPos / getBlockPos
    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public class_2338 method_24515() {
        return class_2338.method_49637(x, y, z);
    }

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    // refreshPositionAndAngles
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        setPosition(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    // getYaw / getPitch / setYaw / setPitch
    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    // getHeight
    public float method_17682() {
        return type == null ? 0.25f : type.getHeight();
    }

    public class_238 getBoundingBox() {
        double half = (type == null ? 0.6 : type.getWidth()) / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + method_17682(), z + half);
    }

    // squaredDistanceTo(x, y, z) / (Vec3d) / (Entity)
    public double method_5649(double ox, double oy, double oz) {
        double dx = x - ox, dy = y - oy, dz = z - oz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_5707(class_243 pos) {
        return method_5649(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    public double method_5858(class_1297 other) {
        return method_5649(other.x, other.y, other.z);
    }

    // setVelocity (not kept: nothing here reads it)
    public void method_18799(class_243 velocity) {
    }

    public void method_18800(double vx, double vy, double vz) {
    }

    // isOnGround
    public boolean method_24828() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    // isSneaking
    public boolean method_5715() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    // setNoGravity / setInvulnerable
    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public void method_5684(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    // isSpectator
    public boolean method_7325() {
        return false;
    }

    // hasPermissionLevel
    public boolean method_5687(int level) {
        return getPermissionLevel() >= level;
    }

    protected int getPermissionLevel() {
        return 0;
    }

    // getCommandTags / addCommandTag / removeCommandTag
    public Set<String> method_5752() {
        return commandTags;
    }

    public boolean method_5780(String tag) {
        return commandTags.size() < 1024 && commandTags.add(tag);
    }

    public boolean method_5738(String tag) {
        return commandTags.remove(tag);
    }

    // hasPassengers / removeAllPassengers
    public boolean method_5782() {
        return !passengers.isEmpty();
    }

    public void method_5772() {
        passengers.clear();
    }

    // playSound: no sound here
    public void method_5783(class_3414 sound, float volume, float pitch) {
    }

    // isAlive / isRemoved / discard
    public boolean method_5805() {
        return !removed;
    }

    public boolean method_31481() {
        return removed;
    }

    public void method_31472() {
        removed = true;
        if (world != null) {
            world.removeEntity(this);
        }
    }

    // Moves the entity to another world (used by teleports).
    void setWorld(class_1937 world) {
        this.world = world;
    }

    // raycast: walks the look direction from the eyes and returns the first non-air block, or a miss.
    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        // tickDelta and includeFluids are ignored and any non-air block counts as a full-cube hit,
        // while Minecraft traces block outline shapes and hits fluids only when asked.
        double yawRad = Math.toRadians(yaw), pitchRad = Math.toRadians(pitch);
        double dx = -Math.sin(yawRad) * Math.cos(pitchRad);
        double dy = -Math.sin(pitchRad);
        double dz = Math.cos(yawRad) * Math.cos(pitchRad);
        double ex = x, ey = y + method_17682() * 0.85, ez = z;
        class_2338 previous = class_2338.method_49637(ex, ey, ez);
        double step = 0.01;
        for (double t = 0; t <= maxDistance; t += step) {
            double px = ex + dx * t, py = ey + dy * t, pz = ez + dz * t;
            class_2338 pos = class_2338.method_49637(px, py, pz);
            if (!pos.equals(previous) || t == 0) {
                if (!world.method_8320(pos).method_26215()) {
                    return new class_3965(new class_243(px, py, pz), faceBetween(pos, previous), pos, t == 0);
                }
                previous = pos;
            }
        }
        class_243 end = new class_243(ex + dx * maxDistance, ey + dy * maxDistance, ez + dz * maxDistance);
        return class_3965.missed(end, faceBetween(previous, class_2338.method_49637(ex, ey, ez)), class_2338.method_49637(end.field_1352, end.field_1351, end.field_1350));
    }

    // The face of `pos` that looks towards `from` (up when they are the same or not neighbours on one axis).
    private static class_2350 faceBetween(class_2338 pos, class_2338 from) {
        int fx = Integer.signum(from.method_10263() - pos.method_10263());
        int fy = Integer.signum(from.method_10264() - pos.method_10264());
        int fz = Integer.signum(from.method_10260() - pos.method_10260());
        for (class_2350 d : class_2350.values()) {
            class_2382 v = d.method_10163();
            if (v.method_10263() == fx && v.method_10264() == fy && v.method_10260() == fz) return d;
        }
        if (fy != 0) return fy > 0 ? class_2350.field_11036 : class_2350.field_11033;
        return class_2350.field_11036;
    }

    // writeNbt: position (doubles kept exact as raw long bits), rotation, UUID, tags, persistent data.
    public class_2487 method_5647(class_2487 nbt) {
        // Keys and formats are this stub's own: Minecraft writes Pos and Rotation as lists, UUID
        // as an int array and Tags as a string list, so its entity NBT does not read back here.
        nbt.method_10544("PosX", Double.doubleToRawLongBits(x));
        nbt.method_10544("PosY", Double.doubleToRawLongBits(y));
        nbt.method_10544("PosZ", Double.doubleToRawLongBits(z));
        nbt.method_10548("Yaw", yaw);
        nbt.method_10548("Pitch", pitch);
        nbt.method_10582("UUID", uuid.toString());
        nbt.method_10569("Age", field_6012);
        nbt.method_10556("NoGravity", noGravity);
        nbt.method_10556("Invulnerable", invulnerable);
        class_2487 tags = new class_2487();
        for (String tag : commandTags) {
            tags.method_10556(tag, true);
        }
        nbt.method_10566("Tags", tags);
        if (persistentData != null) {
            nbt.method_10566(PERSISTENT_DATA_KEY, persistentData);
        }
        return nbt;
    }

    // readNbt
    public void method_5651(class_2487 nbt) {
        if (nbt.method_10545("PosX")) {
            setPosition(Double.longBitsToDouble(nbt.method_10537("PosX")),
                    Double.longBitsToDouble(nbt.method_10537("PosY")),
                    Double.longBitsToDouble(nbt.method_10537("PosZ")));
        }
        yaw = nbt.method_10583("Yaw");
        pitch = nbt.method_10583("Pitch");
        if (nbt.method_10545("UUID")) {
            uuid = UUID.fromString(nbt.method_10558("UUID"));
        }
        field_6012 = nbt.method_10550("Age");
        noGravity = nbt.method_10577("NoGravity");
        invulnerable = nbt.method_10577("Invulnerable");
        commandTags.clear();
        commandTags.addAll(nbt.method_10562("Tags").method_10541());
        persistentData = nbt.method_10545(PERSISTENT_DATA_KEY) ? nbt.method_10562(PERSISTENT_DATA_KEY) : null;
    }

    @Override
    public class_2487 cobbleKanto$getPersistentData() {
        if (persistentData == null) {
            persistentData = new class_2487();
        }
        return persistentData;
    }
}
