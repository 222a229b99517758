// Stand-in for Minecraft's PacketCodecs (class_9135): the basic packet codecs.
package net.minecraft;

import java.util.Map;
import java.util.function.IntFunction;

public interface class_9135 {
    // BOOL
    class_9139<class_2540, Boolean> field_48547 = class_9139.method_56437(class_2540::method_52964, class_2540::readBoolean);
    // VAR_INT
    class_9139<class_2540, Integer> field_48550 = class_9139.method_56437(class_2540::method_10804, class_2540::method_10816);
    // FLOAT
    class_9139<class_2540, Float> field_48552 = class_9139.method_56437(class_2540::method_52941, class_2540::readFloat);
    // STRING (up to 32767 characters)
    class_9139<class_2540, String> field_48554 = class_9139.method_56437(class_2540::method_10814, class_2540::method_19772);

    // map: a var-int count, then key/value pairs
    static <B extends class_2540, K, V, M extends Map<K, V>> class_9139<B, M> method_56377(
            IntFunction<? extends M> factory, class_9139<? super B, K> keyCodec, class_9139<? super B, V> valueCodec) {
        return class_9139.method_56437((buf, map) -> {
            buf.method_10804(map.size());
            map.forEach((k, v) -> {
                keyCodec.encode(buf, k);
                valueCodec.encode(buf, v);
            });
        }, buf -> {
            int size = buf.method_10816();
            M map = factory.apply(Math.min(size, 65536));
            for (int i = 0; i < size; i++) {
                K k = keyCodec.decode(buf);
                V v = valueCodec.decode(buf);
                map.put(k, v);
            }
            return map;
        });
    }
}
