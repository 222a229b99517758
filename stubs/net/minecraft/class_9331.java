// Stand-in for Minecraft's ComponentType (class_9331): a data component type with its codec,
// and its Builder (class_9332).
package net.minecraft;

import com.mojang.serialization.Codec;

public interface class_9331<T> {
    // Plain host accessor: the persistent codec, or null.
    Codec<T> getCodec();

    // builder
    static <T> class_9332<T> method_57873() {
        return new class_9332<>();
    }

    class class_9332<T> {
        private Codec<T> codec;

        // codec
        public class_9332<T> method_57881(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        // build
        public class_9331<T> method_57880() {
            Codec<T> built = codec;
            return new class_9331<>() {
                @Override
                public Codec<T> getCodec() {
                    return built;
                }

                @Override
                public String toString() {
                    class_2960 id = class_7923.field_49658.method_10221(this);
                    return id == null ? "ComponentType" : id.toString();
                }
            };
        }
    }
}
