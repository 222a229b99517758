// Stand-in for Minecraft's TextureManager (class_1060): records registered textures.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1060 {
    private final Map<class_2960, class_1044> textures = new LinkedHashMap<>();

    // registerTexture: replaces (and closes) what was under the id
    public void method_4616(class_2960 id, class_1044 texture) {
        class_1044 old = textures.put(id, texture);
        if (old != null && old != texture) {
            old.close();
        }
    }

    // Host
    public Map<class_2960, class_1044> getTextures() {
        return Collections.unmodifiableMap(textures);
    }
}
