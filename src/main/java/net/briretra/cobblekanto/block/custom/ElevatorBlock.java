/*
 * Moves a server player between elevator blocks in the same vertical column. Stepping on the block
 * while sneaking calls tryTeleport downward; the public method also takes an upward flag for other
 * callers. tryTeleport checks that the player stands directly on the origin block and enforces a
 * per-player cooldown kept in the player's persistent NBT. It then scans the column for the
 * nearest other elevator and moves the player only if the two blocks above that elevator have no
 * collision. A sound plays at both ends, and the cooldown time is written last.
 */
package net.briretra.cobblekanto.block.custom;

import net.briretra.cobblekanto.block.CKBlocks;
import net.briretra.cobblekanto.util.IEntityDataSaver;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4970;

public class ElevatorBlock extends class_2248 {

    /**
     * NBT key in the player's persistent data that holds the game time of the last teleport.
     */
    private static final String CD_KEY = "ck_elevator_cd";
    private static final long COOLDOWN_TICKS = 10L; // 0.5s
    /**
     * Limit on how many blocks findAbove and findBelow scan from the origin.
     */
    private static final int MAX_SCAN = 384;

    public ElevatorBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public void method_9591(class_1937 world, class_2338 pos, class_2680 state, class_1297 entity) {

        // Client worlds, non-server worlds, non-player entities and players not on top all get
        // only the normal stepping behaviour.
        if (world.field_9236) {
            super.method_9591(world, pos, state, entity);
            return;
        }
        if (!(world instanceof class_3218 serverWorld)) {
            super.method_9591(world, pos, state, entity);
            return;
        }

        if (!(entity instanceof class_3222 player)) {
            super.method_9591(world, pos, state, entity);
            return;
        }


        if (!isStandingOnTop(player, pos)) {
            // Just walk onto it normally, no tech effects
            super.method_9591(world, pos, state, entity);
            return;
        }

        // Sneaking on top always asks for the downward direction here, and the normal step
        // handling still runs afterwards.
        if (player.method_5715()) {
                tryTeleport(player, serverWorld, pos, false);
            }
        // If they're not sneaking, just walk onto it (no special effects)
        super.method_9591(world, pos, state, entity);
    }



    public static boolean tryTeleport(class_3222 player, class_3218 world, class_2338 origin, boolean up) {
        // Without IEntityDataSaver there is nowhere to read or store the cooldown, so the teleport
        // is refused.
        if (!(player instanceof IEntityDataSaver saver)) return false;

        // Must be standing exactly on top of an elevator
        if (!isStandingOnTop(player, origin)) return false;

        // Cooldown using persistent data
        long now = world.method_8510();

        // A missing key reads as 0. Example: last = 100 and now = 105 gives 5 < 10, so the
        // teleport is refused; now = 110 gives 10, so it passes.
        long last = saver.cobbleKanto$getPersistentData().method_10537(CD_KEY);
        if (now - last < COOLDOWN_TICKS) return false;

        // Find target elevator (nearest above/below)
        class_2338 target = up ? findAbove(world, origin) : findBelow(world, origin);

        if (target == null) return false;

        // Target player position = 1 block above target elevator
        class_2338 stand = target.method_10084();
        // Both the feet block and the head block above it must be passable; otherwise the method
        // returns before any sound plays or the cooldown is set.
        if (!isTwoBlockSpace(world, stand)) {
            return false; // destination not free
        }

        // Departure pitch: up => 1.25 (lighter), down => 0.95 (heavier)
        float pitch = up ? 1.25F : 0.95F;
        world.method_8396(null, origin, class_3417.field_14879, class_3419.field_15248, 0.35F, pitch);

        // Teleport
        class_243 dest = new class_243(stand.method_10263() + 0.5, stand.method_10264(), stand.method_10260() + 0.5);
        player.method_14251(world, dest.field_1352, dest.field_1351, dest.field_1350, player.method_36454(), player.method_36455());
        // The velocity is zeroed and flagged as changed, so the player keeps no momentum from
        // before the move.
        player.method_18799(class_243.field_1353);
        player.field_6037 = true;

        // Arrival pitch: up => 1.25, down => 0.95
        world.method_8396(null, target, class_3417.field_14879, class_3419.field_15248, 0.35F, pitch);

        // Set cooldown
        saver.cobbleKanto$getPersistentData().method_10544(CD_KEY, now);
        return true;
    }

    // ---------- helpers ----------

    private static boolean isTwoBlockSpace(class_3218 world, class_2338 feet) {
        return isPassable(world, feet) && isPassable(world, feet.method_10084());
    }

    private static boolean isPassable(class_3218 world, class_2338 pos) {
        // Air is passable at once; any other block counts as passable only if its collision shape
        // is empty.
        class_2680 st = world.method_8320(pos);
        if (st.method_26215()) return true;
        class_265 shape = st.method_26220(world, pos);
        return shape == null || shape.method_1110();
    }

    private static boolean isStandingOnTop(class_3222 player, class_2338 elevatorPos) {
        // Block below the feet must be exactly the elevator block
        return player.method_24515().method_10074().equals(elevatorPos);
    }


    private static class_2338 findAbove(class_3218 world, class_2338 origin) {
        // The scan stops at the lower of the world's top Y minus one and origin + MAX_SCAN.
        // Example: origin y 64 with a top Y of 320 gives min(319, 448) = 319.
        int top = Math.min(world.method_31600() - 1, origin.method_10264() + MAX_SCAN);
        for (int y = origin.method_10264() + 1; y <= top; y++) {
            class_2338 p = new class_2338(origin.method_10263(), y, origin.method_10260());
            // The first elevator met going up is returned, so no elevator in between is skipped;
            // the result is null if none is found.
            if (world.method_8320(p).method_27852(CKBlocks.BLOCKELEVATOR)) {
                return p;
            }
        }
        return null;
    }

    private static class_2338 findBelow(class_3218 world, class_2338 origin) {
        // Mirror of findAbove. Example: origin y 64 with bottom Y -64 gives max(-64, -320) = -64
        // as the last row checked.
        int bottom = Math.max(world.method_31607(), origin.method_10264() - MAX_SCAN);
        for (int y = origin.method_10264() - 1; y >= bottom; y--) {
            class_2338 p = new class_2338(origin.method_10263(), y, origin.method_10260());
            if (world.method_8320(p).method_27852(CKBlocks.BLOCKELEVATOR)) {
                return p;
            }
        }
        return null;
    }
}
