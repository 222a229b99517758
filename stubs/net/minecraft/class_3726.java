// Stand-in for Minecraft's ShapeContext (class_3726): who is asking for a block shape.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_3726 {
    @Nullable
    class_1297 getEntity();

    // The context with no entity.
    static class_3726 absent() {
        return () -> null;
    }
}
