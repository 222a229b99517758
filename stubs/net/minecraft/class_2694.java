// Stand-in for Minecraft's CachedBlockPosition (class_2694): a world position whose block state is read once.
package net.minecraft;

public class class_2694 {
    private final class_4538 world;
    private final class_2338 pos;
    private class_2680 state;

    public class_2694(class_4538 world, class_2338 pos, boolean forceLoad) {
        this.world = world;
        this.pos = pos;
    }

    // getBlockState
    public class_2680 method_11681() {
        // Ignores forceLoad, unlike Minecraft's unloaded-chunk check.
        if (state == null) {
            state = world.method_8320(pos);
        }
        return state;
    }

    // getWorld
    public class_4538 method_11679() {
        return world;
    }

    // getBlockPos
    public class_2338 method_11683() {
        return pos;
    }
}
