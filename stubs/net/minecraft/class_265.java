// Stand-in for Minecraft's VoxelShape (class_265): here a list of boxes in block units (0..1).
package net.minecraft;

import java.util.List;

/**
 * Inverted bounds (a min above its max) give the empty shape here, whereas Minecraft's
 * VoxelShapes.cuboid throws; coversFace tests each box alone, whereas Minecraft tests the merged
 * shape's face.
 */
public class class_265 {
    private static final class_265 EMPTY = new class_265(List.of());
    private static final class_265 FULL_CUBE = cuboid(0, 0, 0, 1, 1, 1);

    private final List<double[]> boxes;

    private class_265(List<double[]> boxes) {
        this.boxes = boxes;
    }

    public static class_265 empty() {
        return EMPTY;
    }

    public static class_265 fullCube() {
        return FULL_CUBE;
    }

    public static class_265 cuboid(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        if (minX >= maxX || minY >= maxY || minZ >= maxZ) {
            return EMPTY;
        }
        return new class_265(List.of(new double[]{minX, minY, minZ, maxX, maxY, maxZ}));
    }

    // isEmpty
    public boolean method_1110() {
        return boxes.isEmpty();
    }

    public boolean isFullCube() {
        return boxes.stream().anyMatch(b -> b[0] <= 0 && b[1] <= 0 && b[2] <= 0 && b[3] >= 1 && b[4] >= 1 && b[5] >= 1);
    }

    // Whether one box fully covers the given face of the block.
    public boolean coversFace(class_2350 face) {
        int axis = face.method_10163().method_10263() != 0 ? 0 : face.method_10163().method_10264() != 0 ? 1 : 2;
        boolean positive = face.method_10163().method_10263() + face.method_10163().method_10264() + face.method_10163().method_10260() > 0;
        for (double[] b : boxes) {
            boolean touches = positive ? b[axis + 3] >= 1 : b[axis] <= 0;
            boolean covers = true;
            for (int a = 0; a < 3; a++) {
                if (a != axis && (b[a] > 0 || b[a + 3] < 1)) {
                    covers = false;
                }
            }
            if (touches && covers) {
                return true;
            }
        }
        return false;
    }
}
