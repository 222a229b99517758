// Stand-in for Minecraft's Registry (class_2378): a store of values by identifier.
package net.minecraft;

import java.util.Optional;
import java.util.stream.Stream;

public interface class_2378<T> extends Iterable<T> {
    // register: stores the value under the id and returns it
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        registry.add(id, entry);
        return entry;
    }

    // Stores the value under the id (register calls it).
    class_6880.class_6883<T> add(class_2960 id, T entry);

    // get: null (or the default value of a defaulted registry) when absent
    T method_10223(class_2960 id);

    // getId: null (or the default id) when absent
    class_2960 method_10221(T value);

    // containsId
    boolean method_10250(class_2960 id);

    // getEntry of a registered value
    class_6880.class_6883<T> method_47983(T value);

    // stream
    Stream<T> method_10220();

    // getEntry by key
    Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key);
}
