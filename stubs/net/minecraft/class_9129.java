// Stand-in for Minecraft's RegistryByteBuf (class_9129): the play-phase byte buffer, which
// also carries the registry lookup used to write item stacks.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public class class_9129 extends class_2540 {
    private final class_7225.class_7874 registries;

    public class_9129(ByteBuf buf, class_7225.class_7874 registries) {
        super(buf);
        this.registries = registries;
    }

    public class_9129(ByteBuf buf) {
        this(buf, class_7225.class_7874.EMPTY);
    }

    // getRegistryManager
    public class_7225.class_7874 method_56349() {
        return registries;
    }
}
