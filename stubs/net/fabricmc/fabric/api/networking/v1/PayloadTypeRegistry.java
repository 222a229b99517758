// Stand-in for Fabric API's PayloadTypeRegistry: the payload ids of one direction with their codecs.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Only the two play directions exist here, while Fabric API also has configuration registries;
 * transfer, a round trip through one buffer, is this stub's own method.
 */
public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry PLAY_S2C = new PayloadTypeRegistry("play S2C");
    private static final PayloadTypeRegistry PLAY_C2S = new PayloadTypeRegistry("play C2S");

    private final String name;
    private final Map<class_8710.class_9154<?>, class_9139<? super class_9129, ?>> codecs = new HashMap<>();

    private PayloadTypeRegistry(String name) {
        this.name = name;
    }

    public static PayloadTypeRegistry playS2C() {
        return PLAY_S2C;
    }

    public static PayloadTypeRegistry playC2S() {
        return PLAY_C2S;
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec) {
        if (codecs.putIfAbsent(id, codec) != null) {
            throw new IllegalArgumentException("Payload " + id.comp_2242() + " is already registered (" + name + ")");
        }
    }

    // Encodes the payload into a byte buffer with its registered codec and decodes it back, as a connection does.
    @SuppressWarnings("unchecked")
    public <T extends class_8710> T transfer(T payload) {
        class_8710.class_9154<?> id = payload.method_56479();
        class_9139<? super class_9129, T> codec = (class_9139<? super class_9129, T>) codecs.get(id);
        if (codec == null) {
            throw new IllegalArgumentException("Payload " + id.comp_2242() + " is not registered (" + name + ")");
        }
        class_9129 buf = new class_9129(Unpooled.buffer());
        codec.encode(buf, payload);
        return codec.decode(buf);
    }
}
