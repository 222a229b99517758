/*
 * Multiblock machine made of many blocks of the same type, told apart by the PART property. One
 * MAIN block holds the MachineBlockEntity, which records the structure's positions, and every
 * other piece is SIDE. Use and breaking both find the MAIN block by a breadth-first flood across
 * touching MachineBlock positions. Use toggles the entity's animation on the server, and breaking
 * a piece removes every recorded position. Placement needs a free 3x3x3 volume around and above
 * the block, and the block faces the player who placed it. buildCube and buildConnector fill
 * shapes and register each filled position with the main entity.
 */
package net.briretra.cobblekanto.block.custom;

import com.mojang.serialization.MapCodec;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;
import java.util.Set;

import net.briretra.cobblekanto.block.entity.custom.MachineBlockEntity;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2753;
import net.minecraft.class_2754;
import net.minecraft.class_3542;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;

public class MachineBlock extends class_2237 implements class_2343 {

    /**
     * Horizontal facing only; the four listed directions are the allowed values.
     */
    public static final class_2753 FACING = class_2753.method_11845("facing", class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039);
    /**
     * Marks each block as the structure's MAIN holder or as a SIDE piece.
     */
    public static final class_2754<MultiblockPart> PART = class_2754.method_11850("part", MultiblockPart.class);
    private static final class_265 NORMAL_SHAPE = class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 16.0, 16.0);
    public static final MapCodec<MachineBlock> CODEC = method_54094(MachineBlock::new);

    public MachineBlock(class_4970.class_2251 settings) {
        super(settings);
        // The default state faces north as MAIN, so a single block placed on its own is its own
        // main block.
        method_9590(this.field_10647.method_11664().method_11657(FACING, class_2350.field_11043).method_11657(PART, MultiblockPart.MAIN));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, PART);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // Facing is the opposite of the player's horizontal facing, so the front points at the
        // player: a player looking east gives a west-facing block.
        return this.method_9564().method_11657(FACING, context.method_8042().method_10153());
    }

    @Override
    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // Full-cube outline for every state, whatever the facing or part.
        return NORMAL_SHAPE;
    }
    @Override
    protected boolean method_42326(class_2680 state, class_1922 world, class_2338 pos) {
        return false;
    }
    protected boolean method_37403(class_2680 state, class_1922 world, class_2338 pos) {
        return false;
    }
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new MachineBlockEntity(pos, state);
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        // Invisible render type, so the regular block model is not drawn for this block.
        return class_2464.field_11455;
    }

    public class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // Works from any piece: the search walks to the MAIN block and returns pass if no MAIN is
        // connected.
        class_2338 mainBlockPos = findMultiblockMainWithFallback(pos, world);
        if (mainBlockPos == null) {
            return class_1269.field_5811;
        }

        // From here, mainBlockPos is guaranteed to be the correct main block.
        class_2586 blockEntity = world.method_8321(mainBlockPos);
        if (blockEntity instanceof MachineBlockEntity machine) {
            // The animation toggles on the server only, while both sides return success.
            if (!world.field_9236) {
                machine.toggleAnimation();
            }
            return class_1269.field_5812;
        }

        // This should not normally happen if the previous checks are correct.
        return class_1269.field_5811;
    }


    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 itemStack) {
        super.method_9567(world, pos, state, placer, itemStack);
    }

    // Build a 3x3 cube for the given axis (X or Z)
    private void buildCube(class_1937 world, class_2338 origin, MachineBlockEntity mainEntity, int offsetX, int offsetZ, class_2350 facing) {
        // Shifts the cube centre along the facing vector. Example: facing east (1, 0, 0) with
        // offsetX = -1 moves it one block west; offsetZ only has an effect when facing north or
        // south.
        class_2338 cubeOrigin = origin.method_10069(facing.method_10163().method_10263() * offsetX, 0, facing.method_10163().method_10260() * offsetZ);

        // Covers 27 positions, -1 to +1 on each axis around cubeOrigin, and records each one in
        // mainEntity.
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    class_2338 offsetPos = cubeOrigin.method_10069(x, y, z);
                    // The main block is the front-center block.
                    if (x == 0 && y == 0 && z == 1 && offsetX == -1) {
                        world.method_8501(offsetPos, this.method_9564().method_11657(PART, MultiblockPart.MAIN));
                    } else {
                        world.method_8501(offsetPos, this.method_9564().method_11657(PART, MultiblockPart.SIDE));
                    }
                    mainEntity.addMultiblockPosition(offsetPos);
                }
            }
        }
    }

    // Build a 1x1xN connector
    private void buildConnector(class_1937 world, class_2338 origin, MachineBlockEntity mainEntity, class_2350 facing) {
        // Four positions from origin outward along facing: facing north (0, 0, -1) gives z, z-1,
        // z-2 and z-3, all SIDE.
        for (int i = 0; i <= 3; i++) { // Iterate from 0 to 3 (4 blocks total)
            class_2338 connectorPos = origin.method_10069(facing.method_10163().method_10263() * i, 0, facing.method_10163().method_10260() * i);
            world.method_8501(connectorPos, this.method_9564().method_11657(PART, MultiblockPart.SIDE));
            mainEntity.addMultiblockPosition(connectorPos);
        }
    }


    @Override
    public void method_9585(class_1936 world, class_2338 pos, class_2680 state) {
        super.method_9585(world, pos, state);
        // Only machine states go on; if pos no longer holds a machine block, the fallback search
        // starts from a neighbour.
        if (!(state.method_26204() instanceof MachineBlock)) {
            return;
        }
        class_2338 mainBlockPos = findMultiblockMainWithFallback(pos, (class_1937) world);
        if (mainBlockPos == null) {
            return;
        }

        class_2586 blockEntity = world.method_8321(mainBlockPos);
        if (blockEntity instanceof MachineBlockEntity machineEntity) {
            // Clears every position the main entity has recorded, using the non-moving removal.
            for (class_2338 multiblockPos : machineEntity.getMultiblockPositions()) {
                world.method_8650(multiblockPos, false);
            }
        }
    }

    /**
     * Find the main block position.
     * If the current broken block still exists (piece added),
     * use the normal method that mainly checks neighbors.
     * If it’s the last piece (removed), simulate adjacency with neighbors.
     */
    private class_2338 findMultiblockMainWithFallback(class_2338 pos, class_1937 world) {
        class_2680 state = world.method_8320(pos);
        // We first check if the current block still exists (it should!)
        if (state.method_26204() instanceof MachineBlock && !state.method_26215()) {
            // The block is present, let’s use the normal search
            return findMultiblockMain(pos, world);
        }

        // If no block is present (e.g., last piece destroyed),
        // we check the 6 neighboring positions
        for (class_2350 direction : class_2350.values()) {
            // Neighbours are tried in Direction.values() order (down, up, north, south, west,
            // east). The first machine block found decides the search, and later neighbours are
            // not tried even if that search returns null.
            class_2338 neighbor = pos.method_10093(direction);
            class_2680 neighborState = world.method_8320(neighbor);
            if (neighborState.method_26204() instanceof MachineBlock) {
                return findMultiblockMain(neighbor, world);
            }
        }
        return null;
    }


    /**
     * Find the main block position by searching neighbors.
     */
    private class_2338 findMultiblockMain(class_2338 pos, class_1937 world) {
        // Breadth-first search: the visited set stops revisits, so the walk ends once every
        // connected machine block has been seen.
        Queue<class_2338> queue = new LinkedList<>();
        Set<class_2338> visited = new HashSet<>();
        queue.add(pos);

        while (!queue.isEmpty()) {
            class_2338 currentPos = queue.poll();
            // A position can be queued twice before it is polled; the add check skips the second
            // copy.
            if (!visited.add(currentPos)) continue;

            class_2680 state = world.method_8320(currentPos);
            // Positions that are not machine blocks are visited but not expanded, so the flood
            // stays inside connected machine blocks.
            if (state.method_26204() instanceof MachineBlock) {
                // The first MAIN reached is returned, which is the one the fewest face steps from
                // the start.
                if (state.method_11654(PART) == MultiblockPart.MAIN) {
                    return currentPos;
                }
                for (class_2350 direction : class_2350.values()) {
                    class_2338 neighbor = currentPos.method_10093(direction);
                    if (!visited.contains(neighbor)) {
                        queue.add(neighbor);
                    }
                }
            }
        }
        // Returns null when no MAIN block is connected to the start.
        return null;
    }

    /**
     * Checks if a 3x3x3 area is free for block placement.
     *
     * @param state The current state of the block.
     * @param world The world the block is in.
     * @param pos   The position of the block.
     * @return true if the placement is valid, false otherwise.
     */
    @Override
    public boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        for (int x = -1; x <= 1; x++) {
            // The volume is centred on pos in X and Z but runs upward from it, with y offsets 0 to
            // 2, so pos itself is checked.
            for (int y = 0; y <= 2; y++) { // The block is 3 blocks high. 0, 1, 2
                for (int z = -1; z <= 1; z++) {
                    class_2338 offsetPos = pos.method_10069(x, y, z);
                    class_2680 existingState = world.method_8320(offsetPos);
                    // Each position must be air or replaceable, such as grass; any other block
                    // refuses the placement.
                    if (!existingState.method_26215() && !existingState.method_45474()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    protected boolean method_9579(class_2680 state, class_1922 world, class_2338 pos) {
        return true;
    }

    @Override
    protected float method_9575(class_2680 state, class_1922 world, class_2338 pos) {
        // A value of 1.0 gives neighbouring faces no ambient-occlusion darkening from this block.
        return 1.0f;
    }

    public enum MultiblockPart implements class_3542 {
        MAIN,
        SIDE;

        @Override
        public String method_15434() {
            return this.name().toLowerCase(Locale.ROOT);
        }
    }
}
