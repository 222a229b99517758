// Stand-in for Minecraft's Vec2f (class_241): a pair of floats (e.g. pitch, yaw).
package net.minecraft;

public class class_241 {
    public final float field_1343;
    public final float field_1342;

    public class_241(float x, float y) {
        this.field_1343 = x;
        this.field_1342 = y;
    }
}
