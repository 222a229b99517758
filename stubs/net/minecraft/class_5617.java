// Stand-in for Minecraft's EntityRendererFactory (class_5617) and its Context (class_5618).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    // create
    class_897<T> create(class_5618 context);

    class class_5618 {
        private static final Map<class_5601, Supplier<class_5607>> LAYERS = new HashMap<>();

        // Host: model data for a layer (what Fabric's EntityModelLayerRegistry registers)
        public static void registerLayer(class_5601 layer, Supplier<class_5607> data) {
            LAYERS.put(layer, data);
        }

        // getPart: bakes the layer's model; an unknown layer fails, as in the game
        public class_630 method_32167(class_5601 layer) {
            Supplier<class_5607> data = LAYERS.get(layer);
            if (data == null) {
                throw new IllegalArgumentException("No model for layer " + layer);
            }
            return data.get().method_32109();
        }
    }
}
