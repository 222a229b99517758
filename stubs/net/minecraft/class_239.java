// Stand-in for Minecraft's HitResult (class_239): what a ray hit, with its Type (class_240).
package net.minecraft;

public abstract class class_239 {
    protected final class_243 pos;

    protected class_239(class_243 pos) {
        this.pos = pos;
    }

    // getPos
    public class_243 method_17784() {
        return pos;
    }

    // getType
    public abstract class_240 method_17783();

    public enum class_240 {
        field_1333, // MISS
        field_1332, // BLOCK
        field_1331  // ENTITY
    }
}
