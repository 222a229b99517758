// Stand-in for Minecraft's WorldAccess (class_1936): a world that can be changed and ticked.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public interface class_1936 extends class_4538 {
    // getServer
    MinecraftServer method_8503();

    // scheduleBlockTick
    void method_39279(class_2338 pos, class_2248 block, int delay);

    // playSound
    void method_8396(class_1657 source, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch);

    // getLocalDifficulty
    class_1266 method_8404(class_2338 pos);

    // removeBlock / spawnEntity (ModifiableWorld)
    boolean method_8650(class_2338 pos, boolean move);

    boolean method_8649(class_1297 entity);
}
