// Stand-in for Minecraft's ClientWorld (class_638): the world the client sees. Built over a server world it
// shows that world's blocks and block entities (as singleplayer would after syncing); alone it is an empty world.
package net.minecraft;

import java.util.List;

public class class_638 extends class_1937 {
    private final class_1937 mirror;

    public class_638(class_5321<class_1937> key) {
        super(key, true);
        this.mirror = null;
    }

    public class_638(class_1937 mirror) {
        super(mirror.method_27983(), true);
        this.mirror = mirror;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return mirror != null ? mirror.method_8320(pos) : super.method_8320(pos);
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return mirror != null ? mirror.method_8321(pos) : super.method_8321(pos);
    }

    // getEntities
    public Iterable<class_1297> method_18112() {
        return List.copyOf(mirror != null ? mirror.entities : entities);
    }
}
