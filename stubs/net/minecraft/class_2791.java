// Stand-in for Minecraft's Chunk (class_2791): a 16x16 column of a world.
package net.minecraft;

public abstract class class_2791 {
    protected final class_1937 world;
    protected final int chunkX, chunkZ;

    protected class_2791(class_1937 world, int chunkX, int chunkZ) {
        this.world = world;
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }
}
