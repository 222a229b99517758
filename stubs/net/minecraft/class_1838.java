// Stand-in for Minecraft's ItemUsageContext (class_1838): who used which stack on which block face.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1838 {
    private final class_1937 world;
    @Nullable
    private final class_1657 player;
    private final class_1268 hand;
    private final class_1799 stack;
    private final class_3965 hit;

    public class_1838(class_1657 player, class_1268 hand, class_3965 hit) {
        this(player.method_37908(), player, hand, player.method_5998(hand), hit);
    }

    public class_1838(class_1937 world, @Nullable class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        this.world = world;
        this.player = player;
        this.hand = hand;
        this.stack = stack;
        this.hit = hit;
    }

    // getWorld
    public class_1937 method_8045() {
        return world;
    }

    // getPlayer
    @Nullable
    public class_1657 method_8036() {
        return player;
    }

    public class_1268 getHand() {
        return hand;
    }

    // getStack
    public class_1799 method_8041() {
        return stack;
    }

    public class_3965 getHitResult() {
        return hit;
    }

    // getBlockPos: the clicked block.
    public class_2338 method_8037() {
        return hit.method_17777();
    }

    // getSide: the clicked face.
    public class_2350 method_8038() {
        return hit.method_17780();
    }

    // getHorizontalPlayerFacing: the horizontal direction the player looks in (north without a player).
    public class_2350 method_8042() {
        if (player == null) {
            return class_2350.field_11043;
        }
        int quarter = Math.floorMod((int) Math.floor(player.method_36454() / 90.0 + 0.5), 4);
        return switch (quarter) {
            case 0 -> class_2350.field_11035;
            case 1 -> class_2350.field_11039;
            case 2 -> class_2350.field_11043;
            default -> class_2350.field_11034;
        };
    }
}
