// Stand-in for Minecraft's ComponentType (class_9331): a data component type, and its Builder (class_9332),
// which takes the codec but does not keep it.
package net.minecraft;

import com.mojang.serialization.Codec;

public interface class_9331<T> {
    // builder
    static <T> class_9332<T> method_57873() {
        return new class_9332<>();
    }

    class class_9332<T> {
        // codec
        public class_9332<T> method_57881(Codec<T> codec) {
            return this;
        }

        // build
        public class_9331<T> method_57880() {
            return new class_9331<>() {
                @Override
                public String toString() {
                    class_2960 id = class_7923.field_49658.method_10221(this);
                    return id == null ? "ComponentType" : id.toString();
                }
            };
        }
    }
}
