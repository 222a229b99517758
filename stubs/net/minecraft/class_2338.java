// Stand-in for Minecraft's BlockPos (class_2338): an integer block position.
package net.minecraft;

/**
 * Integer block position; method_49637 floors each coordinate and the offset helpers return new
 * positions, as in Minecraft.
 */
public class class_2338 extends class_2382 {
    // PACKET_CODEC: three ints.
    public static final class_9139<class_2540, class_2338> field_48404 = class_9139.method_56437(
            (buf, pos) -> buf.method_10807(pos), class_2540::method_10811);

    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    // ofFloored
    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
    }

    // add
    public class_2338 method_10069(int dx, int dy, int dz) {
        return new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz);
    }

    // up
    public class_2338 method_10084() {
        return method_10069(0, 1, 0);
    }

    // down
    public class_2338 method_10074() {
        return method_10069(0, -1, 0);
    }

    // offset(Direction)
    public class_2338 method_10093(class_2350 direction) {
        class_2382 v = direction.method_10163();
        return method_10069(v.method_10263(), v.method_10264(), v.method_10260());
    }

    // toCenterPos
    public class_243 method_46558() {
        return new class_243(method_10263() + 0.5, method_10264() + 0.5, method_10260() + 0.5);
    }
}
