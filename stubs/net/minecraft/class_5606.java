// Stand-in for Minecraft's ModelPartBuilder (class_5606): takes the cuboids of a part (no geometry kept).
package net.minecraft;

public class class_5606 {
    // create
    public static class_5606 method_32108() {
        return new class_5606();
    }

    // uv
    public class_5606 method_32101(int u, int v) {
        return this;
    }

    // cuboid
    public class_5606 method_32097(float offsetX, float offsetY, float offsetZ, float sizeX, float sizeY, float sizeZ) {
        return this;
    }
}
