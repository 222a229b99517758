// Stand-in for Minecraft's ItemPlacementContext (class_1750): where a block item would put its block.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1750 extends class_1838 {
    private final class_2338 placementPos;
    private final boolean replaceClicked;

    public class_1750(class_1838 context) {
        this(context.method_8045(), context.method_8036(), context.getHand(), context.method_8041(), context.getHitResult());
    }

    public class_1750(class_1937 world, @Nullable class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        super(world, player, hand, stack, hit);
        this.replaceClicked = world.method_8320(hit.method_17777()).method_45474();
        this.placementPos = replaceClicked ? hit.method_17777() : hit.method_17777().method_10093(hit.method_17780());
    }

    // getBlockPos: the position the block goes to (the clicked one if replaceable, else the one beside the face).
    @Override
    public class_2338 method_8037() {
        return placementPos;
    }

    // Whether the target position can take a block.
    public boolean canPlace() {
        if (replaceClicked) {
            return true;
        }
        class_2680 existing = method_8045().method_8320(placementPos);
        return existing.method_26215() || existing.method_45474();
    }
}
