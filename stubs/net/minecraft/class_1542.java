// Stand-in for Minecraft's ItemEntity (class_1542): an item stack lying in the world; only its position is kept.
package net.minecraft;

public class class_1542 extends class_1297 {
    public class_1542(class_1937 world, double x, double y, double z) {
        super(null, world);
        setPosition(x, y, z);
    }
}
