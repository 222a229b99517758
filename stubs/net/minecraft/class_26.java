// Stand-in for Minecraft's PersistentStateManager (class_26): a world's saved data by key (kept in memory).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Map<String, class_18> states = new HashMap<>();

    // getOrCreate
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        return (T) states.computeIfAbsent(id, k -> type.constructor().get());
    }
}
