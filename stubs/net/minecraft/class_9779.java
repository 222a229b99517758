// Stand-in for Minecraft's RenderTickCounter (class_9779): the frame's tick progress (always whole ticks here).
package net.minecraft;

public interface class_9779 {
    class_9779 ZERO = new class_9779() {
    };
}
