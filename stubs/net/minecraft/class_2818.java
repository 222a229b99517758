// Stand-in for Minecraft's WorldChunk (class_2818): a view of one loaded chunk of a world.
package net.minecraft;

import java.util.Map;

public class class_2818 extends class_2791 {
    public class_2818(class_1937 world, int chunkX, int chunkZ) {
        super(world, chunkX, chunkZ);
    }

    // getBlockEntities: those of the world that lie in this chunk
    public Map<class_2338, class_2586> method_12214() {
        return world.getBlockEntitiesInChunk(chunkX, chunkZ);
    }
}
