/*
 * Decides whether a block state or item stack is one of the allowed lucky blocks, and whether one
 * may be placed at a spot. An id qualifies when its namespace is LUCKY_BLOCK_NAMESPACE and its
 * path is either a listed path or a listed path followed by LOCKED_TIER_SUFFIX_PREFIX and a tier
 * from 1 to 10. Placement needs a click on the upward face, a support block below the target that
 * passes isSafeAdventureSupport, an air target, and no decoration entity in the target cell. The
 * three public placement checks differ only in how they find the support and target positions.
 */
package net.briretra.cobblekanto.util;

import java.util.Set;

import net.minecraft.class_1530;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_2694;
import net.minecraft.class_2960;
import net.minecraft.class_4538;
import net.minecraft.class_7923;

public final class AdventureLuckyBlockAccess {

    // Stable lucky block namespace.
    private static final String LUCKY_BLOCK_NAMESPACE = "luckblockcobblemon";
    /**
     * Locked variants are a base path plus this text plus a tier, e.g.
     * luck_block_pocket_water_locked_t4.
     */
    private static final String LOCKED_TIER_SUFFIX_PREFIX = "_locked_t";
    /**
     * The tier range is inclusive at both ends.
     */
    private static final int MIN_LOCKED_TIER = 1;
    private static final int MAX_LOCKED_TIER = 10;
    /**
     * With these entries, no base path plus the locked suffix is a prefix of another entry's, so
     * the iteration order of Set.of does not change the locked-tier result.
     */
    private static final Set<String> ALLOWED_LUCKY_BLOCK_PATHS = Set.of(
            "luck_block_pocket",
            "luck_block_vanilla",
            "luck_block_pocket_fire",
            "luck_block_pocket_grass",
            "luck_block_pocket_ground",
            "luck_block_pocket_water",
            "luck_block_pocket_steel",
            "luck_block_pocket_fly",
            "luck_block_pocket_fairy",
            "luck_block_pocket_eletric"
    );

    private AdventureLuckyBlockAccess() {
    }

    public static boolean isAllowedBlock(class_2680 state) {
        return state != null && isAllowedLuckyBlockId(class_7923.field_41175.method_10221(state.method_26204()));
    }

    public static boolean isAllowedItem(class_1799 stack) {
        return stack != null
                && !stack.method_7960()
                && isAllowedLuckyBlockId(class_7923.field_41178.method_10221(stack.method_7909()));
    }

    /**
     * The cached block is treated as the support itself; the space above it is not examined here.
     */
    public static boolean canPlaceLuckyBlockOnCachedBlock(class_2694 pos) {
        return pos != null && isSafeAdventureSupport(pos.method_11679(), pos.method_11683(), pos.method_11681());
    }

    /**
     * Non-lucky or empty stacks return false here, while canPlaceLuckyBlockFromPlacementContext
     * lets them through.
     */
    public static boolean canPlaceLuckyBlockFromPlayerCheck(class_1937 world, class_2338 clickedPos, class_2350 facing, class_1799 stack) {
        if (!isAllowedItem(stack) || world == null || clickedPos == null || facing == null) {
            return false;
        }

        // Only clicks on the upward face can place a lucky block.
        if (facing != class_2350.field_11036) {
            return false;
        }

        // clickedPos is tried both as the support, with the target one above, and as the target,
        // with the support one below; either reading passing is enough.
        return canPlaceLuckyBlockUsingClickedSupport(world, clickedPos)
                || canPlaceLuckyBlockUsingPlacementPosition(world, clickedPos);
    }

    public static boolean canPlaceLuckyBlockFromPlacementContext(class_1750 context) {
        if (context == null || !isAllowedItem(context.method_8041())) {
            // A null context or a non-lucky item returns true, so this check only ever vetoes
            // lucky blocks.
            return true;
        }

        if (context.method_8038() != class_2350.field_11036) {
            return false;
        }

        class_1937 world = context.method_8045();
        class_2338 placementPos = context.method_8037();
        class_2338 supportPos = placementPos.method_10074();
        class_2680 supportState = world.method_8320(supportPos);

        return isSafeAdventureSupport(world, supportPos, supportState)
                && canPlaceLuckyBlockInto(world, placementPos);
    }

    private static boolean isAllowedLuckyBlockId(class_2960 id) {
        if (id == null || !LUCKY_BLOCK_NAMESPACE.equals(id.method_12836())) {
            return false;
        }

        String path = id.method_12832();
        // A listed path such as luck_block_pocket_fire matches directly; anything else must be a
        // valid locked form.
        return ALLOWED_LUCKY_BLOCK_PATHS.contains(path) || isAllowedLockedTierPath(path);
    }

    private static boolean isAllowedLockedTierPath(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }

        for (String basePath : ALLOWED_LUCKY_BLOCK_PATHS) {
            String lockedTierPrefix = basePath + LOCKED_TIER_SUFFIX_PREFIX;
            if (!path.startsWith(lockedTierPrefix)) {
                continue;
            }

            // The text after the prefix is the tier, so luck_block_vanilla_locked_t leaves an
            // empty string, which is rejected.
            String tierText = path.substring(lockedTierPrefix.length());
            // The first base whose prefix matches decides the result; no other base is tried.
            return isValidLockedTier(tierText);
        }

        return false;
    }

    private static boolean isValidLockedTier(String tierText) {
        if (tierText == null || tierText.isEmpty()) {
            return false;
        }

        // Leading zeros are refused, so "05" fails even though it would parse as 5; a lone "0"
        // passes here but fails the minimum.
        if (tierText.length() > 1 && tierText.startsWith("0")) {
            return false;
        }

        try {
            int tier = Integer.parseInt(tierText);
            return tier >= MIN_LOCKED_TIER && tier <= MAX_LOCKED_TIER;
        } catch (NumberFormatException ignored) {
            return false;
        }
    }

    private static boolean canPlaceLuckyBlockUsingClickedSupport(class_1937 world, class_2338 supportPos) {
        class_2680 supportState = world.method_8320(supportPos);
        return isSafeAdventureSupport(world, supportPos, supportState)
                && canPlaceLuckyBlockInto(world, supportPos.method_10093(class_2350.field_11036));
    }

    private static boolean canPlaceLuckyBlockUsingPlacementPosition(class_1937 world, class_2338 placementPos) {
        class_2338 supportPos = placementPos.method_10074();
        class_2680 supportState = world.method_8320(supportPos);
        return isSafeAdventureSupport(world, supportPos, supportState)
                && canPlaceLuckyBlockInto(world, placementPos);
    }

    private static boolean canPlaceLuckyBlockInto(class_1937 world, class_2338 placementPos) {
        class_2680 placementState = world.method_8320(placementPos);
        // The target cell must be air, not merely replaceable.
        if (!placementState.method_26215()) {
            return false;
        }

        return !hasProtectedDecorationEntity(world, placementPos);
    }

    private static boolean isSafeAdventureSupport(class_4538 world, class_2338 supportPos, class_2680 supportState) {
        if (world == null || supportPos == null || supportState == null) {
            return false;
        }

        // Air and three further state conditions on the support each rule it out before the face
        // test.
        if (supportState.method_26215()
                || supportState.method_45474()
                || supportState.method_51176()
                || supportState.method_27852(class_2246.field_10362)) {
            return false;
        }

        // The support must also report a solid upward face at supportPos.
        return supportState.method_26206(world, supportPos, class_2350.field_11036);
    }

    private static boolean hasProtectedDecorationEntity(class_1937 world, class_2338 placementPos) {
        // Growing the box by 0.001 in every direction makes entities that only touch the cell's
        // edges count too.
        class_238 placementBox = new class_238(placementPos).method_1014(0.001D);
        // The filter accepts every entity, so any decoration entity found blocks placement.
        return !world.method_8390(class_1530.class, placementBox, entity -> true).isEmpty();
    }
}
