/*
 * Places a block the same way as the plain directional block, but gives each facing its own
 * caller-supplied voxel shape. The constructor stores four shapes, and placement sets FACING from
 * the player's view. Every shape override reads FACING from the state and passes it through
 * getShape, so all shape queries for a given state return the same shape.
 */
package net.briretra.cobblekanto.block.custom.baseblocks;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2753;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_8923;

public class BaseDirectionalShapeBlock extends class_8923 {
    public static final class_2753 FACING =
            class_2753.method_11845("facing", class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039);

    private final class_265 shapeNorth;
    private final class_265 shapeEast;
    private final class_265 shapeSouth;
    private final class_265 shapeWest;

    /**
     * Each shape must already be drawn for its own direction, because nothing here rotates one
     * shape into the others.
     */
    public BaseDirectionalShapeBlock(class_4970.class_2251 settings,
                                     class_265 shapeNorth,
                                     class_265 shapeEast,
                                     class_265 shapeSouth,
                                     class_265 shapeWest) {
        super(settings);
        this.shapeNorth = shapeNorth;
        this.shapeEast = shapeEast;
        this.shapeSouth = shapeSouth;
        this.shapeWest = shapeWest;
        this.method_9590(this.field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    public class_2680 method_9605(class_1750 context) {
        return this.method_9564().method_11657(FACING, context.method_8042().method_10153());
    }

    /**
     * All five shape overrides share this one lookup, so outline, collision and the other shape
     * queries never disagree for a state.
     */
    protected class_265 method_9584(class_2680 state, class_1922 world, class_2338 pos) {
        return this.getShape(state.method_11654(FACING));
    }

    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return this.getShape(state.method_11654(FACING));
    }

    protected class_265 method_26159(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return this.getShape(state.method_11654(FACING));
    }

    protected class_265 method_25959(class_2680 state, class_1922 world, class_2338 pos) {
        return this.getShape(state.method_11654(FACING));
    }

    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return this.getShape(state.method_11654(FACING));
    }

    /**
     * East, south and west map to their own shapes, and north or any other value falls through to
     * shapeNorth. For example, a state with FACING south returns shapeSouth.
     */
    private class_265 getShape(class_2350 direction) {
        return switch (direction) {
            case field_11034 -> this.shapeEast;
            case field_11035 -> this.shapeSouth;
            case field_11039 -> this.shapeWest;
            default -> this.shapeNorth;
        };
    }
}
