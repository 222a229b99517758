// Stand-in for Minecraft's ResourceManager (class_3300): finds assets/<namespace>/<path> on the classpath.
package net.minecraft;

import java.net.URL;
import java.util.Optional;

@FunctionalInterface
public interface class_3300 {
    // getResource
    Optional<class_3298> method_14486(class_2960 id);

    // Host: the classpath-backed manager the client uses
    static class_3300 classpath() {
        return id -> {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) {
                loader = class_3300.class.getClassLoader();
            }
            URL url = loader.getResource("assets/" + id.method_12836() + "/" + id.method_12832());
            return Optional.ofNullable(url).map(class_3298::new);
        };
    }
}
