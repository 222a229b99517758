// Stand-in for Minecraft's WorldView (class_4538): a readable world (chunks, biomes, height limits).
package net.minecraft;

public interface class_4538 extends class_1922 {
    // isClient
    boolean method_8608();

    // isChunkLoaded
    boolean method_8393(int chunkX, int chunkZ);

    // getChunk
    class_2791 method_8402(int chunkX, int chunkZ, class_2806 status, boolean create);

    // getBiome
    class_6880<class_1959> method_23753(class_2338 pos);

    // getRegistryManager
    class_7225.class_7874 method_30349();

    // getTopY / getBottomY
    int method_31600();

    int method_31607();
}
