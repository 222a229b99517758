// Stand-in for Mojang's RenderSystem (blaze3d): render state switches, no-ops here.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {
    }

    public static void runAsFancy(Runnable runnable) {
        // No graphics switch.
        runnable.run();
    }
}
